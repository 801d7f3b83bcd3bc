package com.landador.car.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landador.car.R;

import java.util.List;

/** The right list: one row per CarSize, showing its name. */
public class RightListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<Object> objects;

	public RightListViewAdapter(Context context, List<Object> objects) {
		mContext = context;
		this.objects = objects;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_right_listview, parent, false);
		}
		((TextView) convertView.findViewById(R.id.right_txt)).setText(((CarSize) getItem(position)).getCarSize());
		return convertView;
	}
}
