/*
 * Rows come from the list passed to the constructor. Each item is cast to CarType when its row is
 * drawn, so the list must hold only CarType objects or getView throws a ClassCastException.
 */
package com.landador.car.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.ui.adapter.ItemListAdapter;

import java.util.List;

/** The middle list: one row per CarType, showing its name. */
public class MiddleListViewAdapter extends ItemListAdapter<Object> {
	public MiddleListViewAdapter(Context context, List<Object> objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with the parent so it gets layout params, but it is not
			// attached; recycled rows skip this step.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_middle_listview, parent, false);
		}
		((TextView) convertView.findViewById(R.id.middle_txt)).setText(((CarType) getItem(position)).getCarType());
		return convertView;
	}
}
