package com.landador.car.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.landador.car.model.CarColor;

import java.util.List;

/** The interior colours' grid; it shows the caller's list as it is, so the caller adds to it and notifies. */
public class CarBlueAdapter extends ItemListAdapter<CarColor> {
	public CarBlueAdapter(Context context, List<CarColor> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ColorCell.view(context, convertView, getItem(position).getColor(), getItem(position).getIcon());
	}
}
