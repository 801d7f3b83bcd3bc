/*
 * List adapter that shows each CarType by its getCarType text in the modeladapter row layout. A
 * holder is cached in the view tag so recycled rows skip the view lookup.
 */
package com.landador.car.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.model.CarType;

import java.util.List;

public class BuyCarSizeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<CarType> carTypes;

	public BuyCarSizeAdapter(Context context, List<CarType> carTypes) {
		this.context = context;
		this.carTypes = carTypes;
	}

	@Override
	public int getCount() {
		System.out.println(carTypes.size()+"ccccccccccccccccccccccccc");
		return carTypes.size();
	}

	@Override
	public CarType getItem(int position) {
		return carTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so an id follows the slot, not the CarType, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CarType carType = getItem(position);
		Holder holder = null;
		// Only a freshly inflated row gets a new holder; recycled rows reuse the one stored in
		// their tag.
		if (convertView == null ) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.modeladapter, null);
			holder.his_carTV = (TextView) convertView.findViewById(R.id.his_carTV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.his_carTV.setText(carType.getCarType());
		// Even positions get gray_dark and odd ones get white. Both branches set a colour because
		// a recycled row may carry the other one.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.color.gray_dark);
		} else {
			convertView.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

	private class Holder {
		TextView his_carTV;
	}
}
