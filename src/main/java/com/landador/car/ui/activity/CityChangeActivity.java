/*
 * Shows a list of city names fetched from a price service, lets the user mark cities through the
 * adapter's shared static state map, and returns the marked names to the caller. onCreate builds
 * the list, then the title bar, then starts the download. The response fills the cities list the
 * adapter already holds, and a Handler refreshes the view. The right title button joins every
 * index present in the state map into one space-separated string and returns it under "city" with
 * result code 1.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.model.City;
import com.landador.car.ui.adapter.CityChangeAdapter;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityChangeActivity extends Activity {
	private List<City> cities = new ArrayList<City>();
	private Context mContext;
	private ListView gview;
	JSONArray array;
	CityChangeAdapter cityChangeAdapter;
	City city;
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_list);
		mContext = this;
		initView();
		modifyActionBar();
		loadCities();

	}

	private void initView() {
		gview = (ListView) findViewById(R.id.gview);
		// The adapter is handed the same cities instance that loadCities later appends to.
		// Reassigning cities instead of adding to it would leave the adapter showing the old list.
		cityChangeAdapter = new CityChangeAdapter(mContext, cities);
		gview.setAdapter(cityChangeAdapter);
		gview.setOnItemClickListener(listener);
		// CityChangeAdapter.state is static, so picks from an earlier visit would survive into
		// this one; clearing it here starts each visit with nothing selected.
		CityChangeAdapter.state.clear();
	}

	private void modifyActionBar() {
		new TitleBuilder(this).setTitleText("选择城市")
				.setLeftImage(R.drawable.back).setLeftText("返回")
				.setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}).setRightText("完成")
				.setRightOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HashMap<Integer, Boolean> state = CityChangeAdapter.state;
						if (state.size() > 0) {

							String city = "";
							for (int i = 0; i < cityChangeAdapter.getCount(); i++) {

								// Only the presence of the key counts, not its Boolean value.
								// Example: cities A, B, C with keys 0 and 2 give "A C " with a
								// trailing space.
								if (state.get(i) != null) {
									City item = cityChangeAdapter.getItem(i);
									String cityName = item.getName();
									city = city + cityName + " ";
								}
							}
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("city", city);
							intent.putExtras(bundle);
							// setResult has to come before finish() for the caller to receive
							// result code 1 and the "city" extra.
							setResult(1, intent);
							finish();
							System.out.println(city
									+ ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,");

						} else {
							// With no key in the state map, an alert is shown and the screen stays
							// open.
							new AlertView("提示", "你的选项未空", null,
									new String[] { "确定" }, null,
									CityChangeActivity.this, AlertView.Style.Alert,
									new OnItemClickListener() {
										@Override
										public void onItemClick(Object o,
												int position) {

										}
									}).show();

						}
					}
				});
	}

	/**
	 * Tapping a row only records that city's name in the name field.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.out
					.println("====================================================");
			name = cities.get(position).getName();

		}
	};

	/**
	 * The Handler is created while the activity is constructed on the main thread, so
	 * handleMessage and the adapter refresh run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			cityChangeAdapter.notifyDataSetChanged();

		}
	};

	private void loadCities() {

		VolleyUtil
				.RequestGet(
						CityChangeActivity.this,
						"http://www.price-service.example/interface/wanted-buy/area-list ",
						"color", new VolleyListenerInterface(this) {
							@Override
							public void onMySuccess(String result)
									throws JSONException {
								System.out
										.println("http://www.price-service.example/interface/wanted-buy/area-list ");
								System.out
										.println("===========================object======"
												+ result);
								// The response must be an object whose "area_list" array holds
								// items with a "name" string; each item becomes a City with only
								// its name set.
								JSONArray jsonArray = JSONObject
										.parseObject(result)
										.getJSONArray("area_list");
								// Parsed rows go into a separate list first. The cities list only changes
								// when at least one city came back.
								List<City> cityList = new ArrayList<City>();
								for (int i = 0; i < jsonArray.size(); i++) {

									city = new City();
									city.setName((String) jsonArray
											.getJSONObject(i).get("name"));
									cityList.add(city);
								}
								// An empty array leaves cities and the view untouched. Otherwise
								// rows are appended rather than replaced, and the handler ignores
								// the message's value of 1.
								if (cityList.size() > 0) {
									cities.addAll(cityList);
									handler.sendEmptyMessage(1);
								}

							}

							@Override
							public void onMyError(VolleyError error) {
								System.out
										.println("http://www.price-service.example/interface/color_list/?last_update_time=2016-05-17-13-26-00");
								System.out.println("===================error===");

							}
						});
	}
}
