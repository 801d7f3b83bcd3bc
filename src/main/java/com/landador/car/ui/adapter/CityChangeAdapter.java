/*
 * List adapter that shows city names with a check box in each row. It keeps which rows are checked
 * in a static map shared by every instance of this adapter. The map is keyed by list position, so
 * a selection follows positions rather than City objects.
 */
package com.landador.car.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.model.City;

import java.util.HashMap;
import java.util.List;

public class CityChangeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<City> cities;
	/**
	 * Holds only checked positions, each mapped to true. An unchecked position is removed, so
	 * presence in the map means checked.
	 */
	public static HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
	public CityChangeAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		System.out.println(cities.size()+"ccccccccccccccccccccccccc");
		return cities.size();
	}

	@Override
	public City getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final City city = getItem(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.city_adapter, null);
			holder.his_carTV = (TextView) convertView.findViewById(R.id.his_carTV);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.radio1First);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.his_carTV.setText(city.getName());
		// The listener for this position is installed before setChecked, so the change fired by
		// setChecked reaches the current position. For example, a row recycled from checked
		// position 3 to unchecked position 10 removes 10 and leaves 3 in the map.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					state.put(position, isChecked);
				}else{
					state.remove(position);
				}
			}
		});
		holder.checkBox.setChecked(state.get(position) != null);
		return convertView;
	}

	private class Holder {
		TextView his_carTV;
		ImageView image;
		CheckBox checkBox;
	}
}
