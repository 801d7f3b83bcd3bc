package com.landador.car.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landador.car.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/** A cell of the colour grids (layout carcolor_blue): the colour's icon, loaded from its address, over its name. */
final class ColorCell {
	private ColorCell() {
	}

	static View view(Context context, View convertView, String name, String icon) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.carcolor_blue, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(name);
		ImageLoader.getInstance().displayImage(icon, (ImageView) convertView.findViewById(R.id.icon));
		return convertView;
	}
}
