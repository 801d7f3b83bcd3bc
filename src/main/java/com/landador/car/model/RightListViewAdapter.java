/*
 * Rows come from the list passed to the constructor. Each item is cast to CarSize when its row is
 * drawn, so the list must hold only CarSize objects or getView throws a ClassCastException.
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

/** The right list: one row per CarSize, showing its name. */
public class RightListViewAdapter extends ItemListAdapter<Object> {
	public RightListViewAdapter(Context context, List<Object> objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with the parent so it gets layout params, but it is not
			// attached; recycled rows skip this step.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_right_listview, parent, false);
		}
		((TextView) convertView.findViewById(R.id.right_txt)).setText(((CarSize) getItem(position)).getCarSize());
		return convertView;
	}
}
