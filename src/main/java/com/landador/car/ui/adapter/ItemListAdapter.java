package com.landador.car.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** An adapter over the caller's list as it is: one row per item, so the caller adds to it and notifies. */
public abstract class ItemListAdapter<T> extends BaseAdapter {
	protected final Context context;
	private final List<T> list;

	protected ItemListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
