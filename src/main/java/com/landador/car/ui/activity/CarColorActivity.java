/*
 * Shows a grid of car colours fetched from the server and returns the tapped one to the caller.
 * The list colors is shared with the adapter. The request callback appends to it and then sends a
 * message, so the handler tells the adapter to redraw. A tap reads the same list by position, and
 * the chosen name goes back on the starting intent under the key value with result code 1.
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
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.model.CarNeither;
import com.landador.car.ui.adapter.CarNeitherAdapter;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class CarColorActivity extends Activity {
	private Context mContext;
	private GridView gview;
	private CarNeitherAdapter carNeitherAdapter;
	/**
	 * The adapter holds this same list; it is only appended to, never replaced, so the adapter
	 * keeps seeing every addition.
	 */
	private List<CarNeither> colors = new ArrayList<CarNeither>();
	/**
	 * Any message, whatever its what value, just refreshes the grid.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			carNeitherAdapter.notifyDataSetChanged();
		};
	};
	CarNeither carNeither;
	JSONArray array;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		mContext = this;
		initView();
		modifyActionBar();

		// 获得颜色
		loadColors();
	}

	private void initView() {
		gview = (GridView) findViewById(R.id.gview);
		carNeitherAdapter = new CarNeitherAdapter(mContext, colors);
		gview.setAdapter(carNeitherAdapter);
		gview.setOnItemClickListener(listener);
	}

	/**
	 * 顶栏
	 */
	private void modifyActionBar() {
		new TitleBuilder(this).setTitleText("选择颜色")
				.setLeftImage(R.drawable.back).setLeftText("返回")
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Bundle bundle = new Bundle();
			// The position indexes colors directly, matching the adapter's order.
			bundle.putString("value", colors.get(position).getColor());
			Intent intent = getIntent();
			System.out.println(colors.get(position).getColor() + "vvvvvvvvvvvvvvv");
			intent.putExtras(bundle);
			// Returns result code 1 on the launching intent, which now carries the chosen name.
			setResult(1, intent);
			finish();
		}

	};

	// 获取车的颜色
	private void loadColors() {
		VolleyUtil
				.RequestGet(
						this,
						"http://www.carsite.example/interface/color_list/?last_update_time=2016-01-17-13-26-00",
						"color", new VolleyListenerInterface(this) {
							@Override
							public void onMySuccess(String result)
									throws JSONException {
								System.out
										.println("http://www.carsite.example/interface/color_list/?last_update_time=2016-05-17-13-26-00");

								System.out
										.println("===========================object======"
												+ result);
								// The response is read as a JSON object whose outer array holds
								// entries with name and pic_url; each pic_url is prefixed with the
								// site host to form the icon address.
								JSONArray array = JSONObject
										.parseObject(result)
										.getJSONArray("outer");

								List<CarNeither> colorList = new ArrayList<CarNeither>();

								for (int i = 0; i < array.size(); i++) {
									carNeither = new CarNeither();
									carNeither
											.setColor((String) array
													.getJSONObject(i).get(
															"name"));
									carNeither
											.setIcon("http://www.carsite.example"
													+ (String) array
															.getJSONObject(i)
															.get("pic_url"));
									colorList.add(carNeither);
								}
								// An empty array adds nothing and skips the refresh, so the grid
								// stays as it was.
								if (colorList.size() > 0) {
									colors.addAll(colorList);
									handler.sendEmptyMessage(1);
								}

							}

							@Override
							public void onMyError(VolleyError error) {
								// A failed request is only logged; the grid stays empty, and the
								// user can leave through the title bar button.
								System.out
										.println("http://www.carsite.example/interface/color_list/?last_update_time=2016-05-17-13-26-00");
								System.out.println("===================error===");
							}

						});
	}

}
