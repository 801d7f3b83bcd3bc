/*
 * Shows a grid of car colours fetched from a server and returns the one the user taps. onCreate
 * creates the ColorDB helper, binds the grid to an adapter over the shared colors list, sets up
 * the title bar and starts loadColors. The success callback parses the JSON reply into CarColor
 * objects and stores each name and icon in the Color table through addOrUpdateSQL. It then appends
 * the batch to colors and messages the handler to refresh the grid. A tap puts that colour's name
 * under the "value" extra, sets result code 1 and finishes.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.db.ColorDB;
import com.landador.car.model.CarColor;
import com.landador.car.ui.adapter.CarBlueAdapter;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class CarNeitherActivity extends Activity {
	private Context mContext;
	private Cursor cursor;
	private SQLiteDatabase db;
	CarColor color;
	JSONArray array;
	String name,icon;
	String last_update_time;
	private CarBlueAdapter carBlueAdapter;
	private List<CarColor> colors = new ArrayList<CarColor>();
	private GridView gview;
	ColorDB colorDB;
	/**
	 * The handler is built during construction on the main thread, so handleMessage, and with it
	 * notifyDataSetChanged, runs on that thread's looper. The message's what value is never
	 * inspected.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			carBlueAdapter.notifyDataSetChanged();
		};
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		mContext = this;
		// ColorDB is created before loadColors so that addOrUpdateSQL has a helper to write
		// through when the reply arrives.
		colorDB=new ColorDB(mContext);
		
		initView();
		modifyActionBar();
		// initView runs first, so carBlueAdapter already exists before the handler can call
		// notifyDataSetChanged on it.
		loadColors();
	}

	private void initView() {
		gview = (GridView) findViewById(R.id.gview);
		
		// The adapter keeps this same colors list, so appending to it and then notifying is enough to
		// show new colors.
		carBlueAdapter = new CarBlueAdapter(mContext, colors);
		gview.setAdapter(carBlueAdapter);
		gview.setOnItemClickListener(listener);
		
	}

	private void modifyActionBar() {

		new TitleBuilder(this).setTitleText("选择颜色").setLeftImage(R.drawable.back)
				.setLeftText("返回").setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						finish();
					}
				});
				
	}
	AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle bundle=new Bundle();
			// position indexes colors directly, which lines up with the grid because the adapter
			// shares that list.
			bundle.putString("value", colors.get(position).getColor());
			// The extra is merged into the launching intent, which is then returned as the result,
			// so the intent's original extras travel back as well.
			Intent intent=getIntent();
			System.out.println(colors.get(position).getColor()+"vvvvvvvvvvvvvvv");
			intent.putExtras(bundle);
			// As in the other picker screens, result code 1 rather than RESULT_OK marks a choice,
			// while the back button finishes without setting a result.
			setResult(1, intent);
			finish();
			
		}
	};
	private void loadColors() {
		VolleyUtil.RequestGet(this, "http://www.pricelist.example/interface/color_list/",
				"color", new VolleyListenerInterface(this) {
					@Override
					public void onMySuccess(String result) throws JSONException {
						JSONObject object;
						System.out.println("http://www.pricelist.example/interface/color_list/");
						object = JSONObject.parseObject(result);		
						System.out.println("===========================object======"+object);
						last_update_time=object.getString("last_update_time");
						// Each element of "inner" is read for its "name" and "pic_url" values, and
						// both are cast to String.
						JSONArray array = JSONObject.parseObject(result).getJSONArray("inner");
						List<CarColor> colorList=new ArrayList<CarColor>();
						for (int i = 0; i < array.size(); i++) {
							color = new CarColor();
							name=(String) array.getJSONObject(i).get("name");
							// name and icon are fields rather than locals because addOrUpdateSQL
							// reads them. The icon is the server root with pic_url appended, so a
							// pic_url of "/a.png" becomes the root followed by "/a.png".
							icon="http://www.pricelist.example"+(String)array.getJSONObject(i).get("pic_url");
							color.setColor(name);
							color.setIcon("http://www.pricelist.example"+(String)array.getJSONObject(i).get("pic_url"));
							
							System.out.println("array:" + array.get(i));
							System.out.println("firstName:"
									+ array.getJSONObject(i).get("name"));
							System.out.println("lastName:"
									+ array.getJSONObject(i).get("pic_url"));
					
							colorList.add(color);	
							// This is called once per element, after name and icon have been
							// assigned. Moving the call above those assignments would store the
							// previous element's values instead.
							addOrUpdateSQL();
						}
						// An empty "inner" array adds nothing and sends no refresh. New colors are
						// appended to colors, not swapped in.
						if(colorList.size()>0){//获取颜色
							colors.addAll(colorList);
							// The what value 1 is ignored by the handler, which refreshes the grid
							// only after colors has already grown.
							handler.sendEmptyMessage(1);
						}
						
					}
					@Override
					public void onMyError(VolleyError error) {
						System.out.println("http://www.pricelist.example/interface/color_list/?last_update_time=2016-05-17-13-26-00");
						System.out.println("===================error===");
						
					}
				});
	}
	
	private void addOrUpdateSQL(){
		// A colour fetched again replaces its stored row.
		colorDB.execSQL("delete from Color where car_Name=?", new Object[] { name });
		// Because the delete is keyed on car_Name, two equal names in one reply leave a single row
		// that holds the later icon.
		String addSql = "insert into Color(car_Name,car_Icon)values(?,?)";
		Object addObj[] = {name,icon};
		colorDB.execSQL(addSql,addObj);
	}
}
