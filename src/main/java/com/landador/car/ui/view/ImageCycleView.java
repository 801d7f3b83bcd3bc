package com.landador.car.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landador.car.model.ADInfo;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {
	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(ADInfo info, int position, View imageView);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResources(ArrayList<ADInfo> infoList, ImageCycleViewListener listener) {
	}

	public void startImageCycle() {
	}

	public void pushImageCycle() {
	}
}
