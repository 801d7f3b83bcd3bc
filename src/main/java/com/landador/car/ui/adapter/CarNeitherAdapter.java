package com.landador.car.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landador.car.model.CarNeither;

import java.util.List;

/** The exterior colours' grid; it shows the caller's list as it is, so the caller adds to it and notifies. */
public class CarNeitherAdapter extends BaseAdapter {
	private final Context context;
	private final List<CarNeither> list;

	public CarNeitherAdapter(Context context, List<CarNeither> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CarNeither getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ColorCell.view(context, convertView, getItem(position).getColor(), getItem(position).getIcon());
	}
}
