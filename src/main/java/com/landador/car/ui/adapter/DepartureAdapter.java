/*
 * List adapter for car listing rows. Each Departure fills an image loaded with Picasso and several
 * text fields. Tapping the row wrapper opens CarDetailsActivity with a detail URL built from the
 * item's article id and the stored token.
 */
package com.landador.car.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.model.Departure;
import com.landador.car.ui.activity.CarDetailsActivity;
import com.landador.car.utils.PrefShared;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DepartureAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<Departure> datas;

	public DepartureAdapter(Context context, List<Departure> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Departure getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Departure departure = getItem(position);
		Holder holder = null;
		if (convertView == null ) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.xunpan_car, null);
			holder.car_image=(ImageView) convertView.findViewById(R.id.car_image);
			holder.Title_name=(TextView) convertView.findViewById(R.id.title_name);
			holder.The_date_card=(TextView) convertView.findViewById(R.id.The_date_card);
			holder.Kilometre=(TextView) convertView.findViewById(R.id.Kilometre);
			holder.Trading_times=(TextView) convertView.findViewById(R.id.Trading_times);
			holder.The_date_on_card=(TextView) convertView.findViewById(R.id.The_date_on_card);
			holder.Vehicle_color=(TextView) convertView.findViewById(R.id.Vehicle_color);
			holder.City=(TextView) convertView.findViewById(R.id.City);
			holder.Wrop_pp=(RelativeLayout) convertView.findViewById(R.id.Wrop_pp);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only a null address counts as missing; an empty string is handed to Picasso unchanged.
		if (departure.getCar_image()==null) {
			 //没有图片地址时加载本地图片，否则加载网络图片
	        Picasso.with(context).load(R.drawable.timg).into(holder.car_image);
		} else {
	        Picasso.with(context).load(departure.getCar_image()).into(holder.car_image);
		}
		holder.Title_name.setText(departure.getTitle_name());
		holder.The_date_card.setText(departure.getThe_date_card());
		holder.Kilometre.setText(departure.getKilometre());
		holder.Trading_times.setText(departure.getTrading_times());
		holder.The_date_on_card.setText(departure.getThe_date_on_card());
		// The outer and inner colours are joined with a slash, so outer red with inner black shows
		// red/black. A null side prints as the word null.
		holder.Vehicle_color.setText(departure.getVehicle_color()+"/"+departure.getVehicle_nei_color());
		holder.City.setText(departure.getCity());
		// The listener is replaced on each bind so it captures this row's departure. Without that,
		// a recycled view would open the item it last showed.
		holder.Wrop_pp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The value saved under "token" is sent as the username query parameter, and flag
				// is fixed at "0". The full URL reaches the details screen under the extra key Id.
				String name = PrefShared.getInstances().getString("token");
				String flag="0";
				String Url="https://www.carquote.example/interface/car_info/"+departure.getArticle_id()+"/?username="+name+"&flag="+flag;
				Intent mIntent = new Intent();
				mIntent.putExtra("Id", Url);
				mIntent.setClass(context, CarDetailsActivity.class);
				context.startActivity(mIntent);
			}
		});
		
		return convertView;
	}

	private class Holder {
		ImageView car_image;
		TextView Title_name;
		TextView The_date_card;
		TextView Kilometre;
		TextView Trading_times;
		TextView The_date_on_card;
		TextView Vehicle_color;
		TextView City;
		RelativeLayout Wrop_pp;
	}
}
