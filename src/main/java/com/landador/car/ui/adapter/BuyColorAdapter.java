package com.landador.car.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.model.CarNeither;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * Colour list with its icon and a check box on each row (the city list's row layout). Checked rows
 * are kept by position in the static state map, which holds only checked positions.
 */
public class BuyColorAdapter extends ItemListAdapter<CarNeither> {
	public static HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

	public BuyColorAdapter(Context context, List<CarNeither> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.city_adapter, null);
		}
		CarNeither color = getItem(position);
		((TextView) convertView.findViewById(R.id.his_carTV)).setText(color.getColor());
		Picasso.with(context).load(color.getIcon()).into((ImageView) convertView.findViewById(R.id.image));
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.radio1First);
		// The listener of a recycled row is replaced before setChecked, so it can't write the old
		// row's position.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					state.put(position, true);
				} else {
					state.remove(position);
				}
			}
		});
		checkBox.setChecked(state.get(position) != null);
		return convertView;
	}
}
