/*
 * Loads car colors with icons from the server and lets the user pick several, returning the chosen
 * names as one space-separated string. onCreate binds the list to colors, clears the adapter's
 * static selection map, sets up the title bar and then starts the request. The success callback
 * parses the outer array with fastjson, appends CarNeither entries to colors and posts to handler,
 * which refreshes the adapter. Pressing 完成 reads the adapter's selection map: if it has entries,
 * the screen finishes with result code 1 and the string under options; otherwise it shows an alert
 * and stays open.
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
import com.landador.car.model.CarNeither;
import com.landador.car.ui.adapter.BuyColorAdapter;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择颜色
 */
public class BuyColorActivity extends Activity {
	private Context mContext;
	BuyColorAdapter buyColorAdapter;
	private ListView gview;
	JSONArray array;
	CarNeither carNeither;
	//定义车类
	private List<CarNeither> colors = new ArrayList<CarNeither>();
	String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_list);
		mContext=this;
		initView();
		modifyActionBar();
		loadColors();
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		gview=(ListView) findViewById(R.id.gview);
		buyColorAdapter=new BuyColorAdapter(mContext,colors);
		gview.setAdapter(buyColorAdapter);
		gview.setOnItemClickListener(listener);
		// BuyColorAdapter.state is static, so without this clear the selections made on an earlier
		// visit to this screen would still count.
		BuyColorAdapter.state.clear();
	}
	
	
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	  System.out.println("====================================================");
                  // Records only the tapped color's name; the result sent back comes from the
                  // adapter's selection map, not from this field.
                  name = colors.get(position).getColor();//每一个string名字
				}
          };
	
	/**
	 * 标题栏
	 */
	private void modifyActionBar() {
		new TitleBuilder(this)
				.setTitleText("选择颜色")
				.setLeftImage(R.drawable.back)
				.setLeftText("返回")
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).setRightText("完成").setRightOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String options="";
						// Keys are row positions, and a row counts as chosen when the map holds
						// any entry for its index.
						HashMap<Integer, Boolean> state = BuyColorAdapter.state;
						// An empty map means nothing was chosen, which takes the alert branch and
						// keeps the screen open.
						if (state.size()>0) {

							for (int i = 0; i < buyColorAdapter.getCount(); i++) {
								
								if (state.get(i)!= null) {
									CarNeither item = buyColorAdapter.getItem(i);
									String Color = item.getColor();
									// Names are joined with a trailing space, so picking rows 0
									// and 2 named A and C gives "A C ".
									options+=Color + " " ;
									
								}	
							}
							Intent intent=new Intent();
							Bundle bundle=new Bundle();
							bundle.putString("options", options);
							intent.putExtras(bundle);
							// Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so
							// the caller has to test for 1.
							setResult(1, intent);
							finish();
							System.out.println(options+",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,");
						}else {
							new AlertView("提示", "你的选项未空", null, new String[] { "确定" }, null,
									BuyColorActivity.this, AlertView.Style.Alert,new OnItemClickListener() {
								
								@Override
								public void onItemClick(Object o, int position) {
								}
							}).show();
						}
					}
				});
	}

	private void loadColors() {
		 final String url = "http://www.pricehub.example/interface/color_list/?last_update_time=2016-01-17-13-26-00";
		VolleyUtil.RequestGet(this, url, "color", new VolleyListenerInterface(this) {
			@Override
			public void onMySuccess(String result)throws JSONException {  
				System.out.println("http://www.pricehub.example/interface/color_list/?last_update_time=2016-05-17-13-26-00");
				System.out.println("===========================object======"+result);				

				// fastjson's parseObject throws its own JSONException on a malformed body, and the
				// callback declares it.
				JSONObject object2 = JSONObject.parseObject(result);

				
				JSONArray  array = object2.getJSONArray("outer");
				
				List<CarNeither> carNeCarList = new ArrayList<CarNeither>();

				for(int j=0;j<array.size();j++){  
					
							carNeither = new CarNeither();
							// Each element of outer is read as an object: name gives the color
							// label, and pic_url is a path on the same host that is prefixed to
							// form the full icon address.
							carNeither.setColor((String) array.getJSONObject(j).get("name"));//颜色名
							carNeither.setIcon("http://www.pricehub.example"+(String) array.getJSONObject(j).get("pic_url"));
							carNeCarList.add(carNeither);
							
						}
						// If outer is empty, nothing is added and no refresh is posted.
						if (carNeCarList.size() > 0) {
							colors.addAll(carNeCarList);
							handler.sendEmptyMessage(1);
						}
					
					
				}

			@Override
			public void onMyError(VolleyError error) {
				System.out.println("http://www.pricehub.example/interface/color_list/?last_update_time=2016-05-17-13-26-00");
				System.out.println("===================error===");
			}
		});

	}

	//定义一个子线程的消息机制
		private Handler handler = new Handler() {
			
			// Though declared after loadColors, the handler is set up with the instance before
			// onCreate runs, so the callback can reach it; it runs on the main looper and only
			// redraws the list.
			@Override
			public void handleMessage(Message msg) {
				buyColorAdapter.notifyDataSetChanged();
			}
		};


}
