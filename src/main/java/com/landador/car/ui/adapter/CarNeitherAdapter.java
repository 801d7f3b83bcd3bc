package com.landador.car.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landador.car.model.CarNeither;

import java.util.HashMap;
import java.util.List;

public class CarNeitherAdapter extends BaseAdapter {

	public CarNeitherAdapter(Context context, List<CarNeither> list) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public CarNeither getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
