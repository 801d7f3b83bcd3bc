package com.landador.car.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.landador.car.model.CarNeither;

import java.util.List;

/** The exterior colours' grid; it shows the caller's list as it is, so the caller adds to it and notifies. */
public class CarNeitherAdapter extends ItemListAdapter<CarNeither> {
	public CarNeitherAdapter(Context context, List<CarNeither> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ColorCell.view(context, convertView, getItem(position).getColor(), getItem(position).getIcon());
	}
}
