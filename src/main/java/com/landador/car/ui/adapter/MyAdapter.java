/*
 * Binds a list of Industry articles to rows of the message_wei layout, loading each row's picture
 * with Picasso and opening CarNewActivity with the article's page address when the row's wweiwei
 * area is tapped. Rows are recycled through a Holder kept in the view tag, so the child views are
 * looked up only when a row is first inflated.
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
import com.landador.car.model.Industry;
import com.landador.car.ui.activity.CarNewActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Held by reference, not copied: the owning fragment clears and refills this same list and
	 * then calls notifyDataSetChanged.
	 */
	private List<Industry> datas;

	public MyAdapter(Context context, List<Industry> datas) {
		super();
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Industry getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow an article when a refresh reorders
		// the list.
		return position;
	}
	private LayoutInflater inflater;
	

	@Override
	public View getView( int position,  View convertView,  ViewGroup parent) {
		final Industry industry=getItem(position);
		Holder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children are cached in a new Holder set as the tag; otherwise the Holder already in the
		// tag is reused.
		if (convertView == null) {
			holder=new Holder();
			convertView=View.inflate(context,R.layout.message_wei, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.Title = (TextView) convertView.findViewById(R.id.Title);
			holder.title_name = (TextView) convertView.findViewById(R.id.title_name);
			holder.title_content = (TextView) convertView.findViewById(R.id.title_content);
			holder.wweiwei = (RelativeLayout) convertView.findViewById(R.id.wweiwei);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		Picasso.with(context).load(industry.getImgLink()).into(holder.icon);
		holder.Title.setText(industry.getTitle());
		holder.title_content.setText(industry.getReleased_date());
		holder.title_name.setText(industry.getSynopsis());
		// A new listener is set on every bind, so a recycled row opens the article at its current
		// position, not the one it was first built for.
		holder.wweiwei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For an article id of 42 the address ends in article_id=42.
				String url="http://www.carmarket.example"+"/articles/article_list_mobile/"+"/?article_id="+industry.getArticle_id();
		
				Intent intent=new Intent();
				intent.putExtra("url",url);
				intent.setClass(context, CarNewActivity.class);
				context.startActivity(intent);
				
			}
		});
		return convertView;
	}
	private class Holder{
		ImageView icon;
		TextView Title;
		TextView title_name;
		TextView title_content;
		RelativeLayout wweiwei;
	}

}
