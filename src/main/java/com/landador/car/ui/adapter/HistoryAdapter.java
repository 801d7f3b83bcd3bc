/*
 * List adapter for History records. Each row shows model, dates, colours, mileage and a shortened
 * time. Tapping the row area opens HistoricalDetailsActivity with the record's fields packed into
 * numbered extras B1 to B31.
 */
package com.landador.car.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.model.History;
import com.landador.car.ui.activity.HistoricalDetailsActivity;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<History> historyList;

	public HistoryAdapter(Context context,  List<History> historyList) {
		this.context = context;
		this.historyList = historyList;
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public History getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final History history = getItem(position);
		Holder holder = null;
		// Views are looked up once per inflated row and then cached in the holder tag.
		if (convertView == null ) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.history_message, null);
			holder.his_carTV=(TextView) convertView.findViewById(R.id.his_carTV);
			holder.his_carData=(TextView) convertView.findViewById(R.id.his_carData);
			holder.his_carState=(TextView) convertView.findViewById(R.id.his_carState);
			holder.his_carBeen=(TextView) convertView.findViewById(R.id.his_carBeen);
			holder.his_carEat=(TextView) convertView.findViewById(R.id.his_carEat);
			holder.his_carFoot=(TextView) convertView.findViewById(R.id.his_carFoot);
			holder.his_carDoor=(TextView) convertView.findViewById(R.id.his_carDoor);
			holder.query_car=(TextView) convertView.findViewById(R.id.query_car);
			holder.linnwer=(LinearLayout) convertView.findViewById(R.id.linnwer);
			holder.isShaBi=(LinearLayout) convertView.findViewById(R.id.isShaBi);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.his_carTV.setText(history.getCar_of());
		holder.his_carData.setText(history.getCar_date());
		holder.his_carState.setText(history.getCar_onedate());
		holder.his_carBeen.setText(history.getCar_color());
		holder.his_carEat.setText(history.getCar_neither());
		// Mileage gets the 万公里 suffix, the unit of ten thousand kilometres, so a value of 3.5
		// reads as 3.5万公里.
		holder.his_carFoot.setText(history.getCar_middle()+"万公里");
		// Only the first ten characters of the time are shown, and extra B7 repeats the same cut.
		// The time must be at least ten characters long, or substring throws
		// StringIndexOutOfBoundsException.
		holder.his_carDoor.setText(history.getTime().substring(0, 10));
		// The listener is set again on every bind so it refers to this row's history, not the
		// record a recycled view last held.
		holder.isShaBi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keys are plain numbered strings, so any reader must use the same numbering.
				// B11 to B25 carry price_11 to price_15, then price_21 to price_25, then price_31
				// to price_35, in that order. getGuided is sent under both B10 and B27.
				Intent mIntent = new Intent();
				mIntent.putExtra("B1", history.getCar_of());
				mIntent.putExtra("B2", history.getCar_date());
				mIntent.putExtra("B3", history.getCar_onedate());
				mIntent.putExtra("B4", history.getCar_color());
				mIntent.putExtra("B5", history.getCar_neither());
				mIntent.putExtra("B6", history.getCar_middle());
				mIntent.putExtra("B7", history.getTime().substring(0, 10));
				mIntent.putExtra("B8", history.getPk());
				mIntent.putExtra("B9", history.getCar_accident());
				mIntent.putExtra("B10", history.getGuided());
				mIntent.putExtra("B11", history.getPrice_11());
				mIntent.putExtra("B12", history.getPrice_12());
				mIntent.putExtra("B13", history.getPrice_13());
				mIntent.putExtra("B14", history.getPrice_14());
				mIntent.putExtra("B15", history.getPrice_15());
				mIntent.putExtra("B16", history.getPrice_21());
				mIntent.putExtra("B17", history.getPrice_22());
				mIntent.putExtra("B18", history.getPrice_23());
				mIntent.putExtra("B19", history.getPrice_24());
				mIntent.putExtra("B20", history.getPrice_25());
				mIntent.putExtra("B21", history.getPrice_31());
				mIntent.putExtra("B22", history.getPrice_32());
				mIntent.putExtra("B23", history.getPrice_33());
				mIntent.putExtra("B24", history.getPrice_34());
				mIntent.putExtra("B25", history.getPrice_35());
				mIntent.putExtra("B26", history.getCar_city());
				mIntent.putExtra("B27", history.getGuided());
				mIntent.putExtra("B28", history.getSharkUrl());
				mIntent.putExtra("B29", history.getEval_title());
				mIntent.putExtra("B30", history.getExtra_config_fee());
				mIntent.putExtra("B31", history.getCar_type());
				mIntent.setClass(context, HistoricalDetailsActivity.class);
				context.startActivity(mIntent);
			}
		});
		return convertView;
	}

	private class Holder {
		TextView his_carTV;  //车型
		TextView his_carData; //上牌时间
		TextView his_carState; 
		TextView his_carBeen;
		TextView his_carEat;
		TextView his_carFoot;
		TextView query_car;
		TextView his_carDoor;
		LinearLayout linnwer;
		LinearLayout isShaBi;
	}
}
