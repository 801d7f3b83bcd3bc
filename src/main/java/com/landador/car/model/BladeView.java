package com.landador.car.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BladeView extends View {
	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
	}
}
