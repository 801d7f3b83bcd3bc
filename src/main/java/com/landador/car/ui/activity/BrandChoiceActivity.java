/*
 * Lists the car series for a brand and model passed in as extras M1 and M2, then checks the picked
 * series with a second request before returning it. onCreate reads the extras, initViews starts
 * the series query and binds the list, and modifyActionBar uses the model as the title. The query
 * callback appends parsed rows to the shared sizes list and posts to the handler, which refreshes
 * the adapter. A tap stores carSeries and calls checkCarLimit; its reply finishes with RESULT_OK
 * either at once or after a dialog is dismissed.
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

import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.model.CarSize;
import com.landador.car.ui.adapter.BrandSizeAdapter;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandChoiceActivity extends Activity {
	private Context mContext;
	private ListView sizeListView;
	private List<CarSize> sizes = new ArrayList<CarSize>();
	private BrandSizeAdapter brandSizeAdapter;
	String brand;
	String carSeries;
	String model;
	CarSize Size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_choise);
		mContext = this;
		// Both values are later passed to URLEncoder.encode, which throws NullPointerException on
		// null, so the caller must supply M1 and M2.
		brand = getIntent().getStringExtra("M1");
		model = getIntent().getStringExtra("M2");
		System.out.println(brand+"cccccccccccvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
		System.out.println(model+"cccccccccccvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
		initViews();

		modifyActionBar();

	}

	private void modifyActionBar() {
		new TitleBuilder(this).setTitleText(model).setLeftImage(R.drawable.back).setLeftText("返回")
				.setLeftOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
	}
	
	private void initViews() {
		sizeListView = (ListView) findViewById(R.id.sizeListView);
		// The adapter built next wraps this same sizes list, so rows the callback appends show up once
		// the handler calls notifyDataSetChanged.
		carSizeQuery();
		brandSizeAdapter = new BrandSizeAdapter(mContext, sizes);
		sizeListView.setAdapter(brandSizeAdapter);
		sizeListView.setOnItemClickListener(listener);
	}
	
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// position indexes sizes directly, which matches the rows because the adapter wraps
			// this list. carSeries is then read by checkCarLimit and by its callbacks.
			carSeries = sizes.get(position).getCarSize();
			checkCarLimit();
		}

	};

	/*
	 * 指定车品牌下的所有车型
	 */
	public void carSizeQuery() {
		String	encodedBrand = null;
		String	encodedModel = null;		
		try {
			 // Encoding as UTF-8 keeps non-ASCII names valid in the query string; for example a
			 // space becomes "+".
			 encodedBrand = URLEncoder.encode(brand, "utf-8");
			 encodedModel = URLEncoder.encode(model, "utf-8");
			VolleyUtil.RequestGet(mContext, "http://www.carlookup.example:88/basic_info/carvendor/" + "?brand=" + encodedBrand + "&type="
					+ encodedModel, "login", new VolleyListenerInterface(this) {

				@Override
				public void onMySuccess(String result) throws JSONException {
					 	// Rows are gathered in a local list and merged only when there is at least
					 	// one, so an empty result leaves sizes and the list as they were.
					 	List<CarSize> carSizes = new ArrayList<CarSize>();
					
						System.out.println(result+ "我这是在看车型的哪里  返回的数据这是这么多  O(∩_∩)O哈哈~");
						JSONObject jsonObj = new JSONObject(result);

						// 是否返回数据
						JSONArray arrays = jsonObj.getJSONArray("result");
						if (arrays != null && arrays.length() > 0) {

							for (int i = 0; i < arrays.length(); i++) {
								Size = new CarSize();
								// Each element becomes one row through toString(), whether or not
								// it is a JSON string.
								Size.setCarSize(arrays.get(i).toString());
								System.out.println(arrays.get(i).toString()+"11111111111ddddddddddddd");
								carSizes.add(Size);
							}
							if (carSizes.size() > 0) {
								sizes.addAll(carSizes);
								// The message code 1 carries no meaning; handleMessage only
								// refreshes the adapter.
								handler.sendEmptyMessage(1);
							}

						}

					
					
				}

				@Override
				public void onMyError(VolleyError error) {
					System.out.println(error + "我这是在看车型的哪里  返回的数据这是这么多 请求失败了  ~~~~(>_<)~~~~  why");

				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 检查所选车型并返回选择结果
	 */
	private void checkCarLimit() {
		 
		String	encodedBrand = null;
		String	encodedModel = null;		 
		String	encodedSeries = null;		 

		try {
			encodedBrand = URLEncoder.encode(brand, "utf-8");
				encodedModel = URLEncoder.encode(model, "utf-8");
				encodedSeries = URLEncoder.encode(carSeries, "utf-8");
		
			// Same encoding as carSizeQuery, plus the chosen series, sent to a second endpoint on
			// the default port.
			VolleyUtil.RequestGet(mContext, "http://www.carlookup.example/interface/judge-car-limit/" + "?car_brand=" + encodedBrand + "&car_models="    
					+ encodedModel +  "&car_series=" + encodedSeries, "login", new VolleyListenerInterface(this) {
				@Override
				public void onMySuccess(String result) throws JSONException {
					System.out.println(result + "我这是在看车型的哪里  返回的数据这是这么多  O(∩_∩)O哈哈~");
					// The reply is parsed twice: fastjson reads the result code and the message as
					// strings, and org.json reads the nested kwargs object.
					com.alibaba.fastjson.JSONObject jsonobj=com.alibaba.fastjson.JSONObject.parseObject(result);


					String success  =   (String) jsonobj.get("result");
					String infors=(String) jsonobj.get("message");
					
					
						JSONObject obj = new JSONObject(result);
					   // kwargs and both of its keys must be present, since org.json throws
					   // JSONException otherwise, before the result code is examined.
					   JSONObject obj2=	obj.getJSONObject("kwargs");
						String flag_judge=obj2.getString("flag_judge");
						String 	arr_extra_type_name= obj2.getString("arr_extra_type_name");
						
						System.out.println(arr_extra_type_name+"cccccccccccccccccccccccccccccccccc");
					   // Only the code "00" finishes directly and includes arr_extra_type_name.
					   // Any other code shows the server message in a dialog.
					   if(success.equals("00")){
						   
							Intent intent = getIntent();
							Bundle bundle = new Bundle();				
							bundle.putString("carName", brand);
							bundle.putString("carType", model);
							bundle.putString("carSize", carSeries);
							bundle.putString("arr_extra_type_name", arr_extra_type_name);
							System.out.println(arr_extra_type_name+brand+model+carSeries+"cccccccccccccccccccccccccccccccccc//////////////////////");
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
						    finish();
					   }else{
					   // Pressing the dialog button also finishes with RESULT_OK and the same
					   // three keys, but without arr_extra_type_name, so the caller gets the
					   // selection either way.
					   AlertView alertView = new AlertView("提示", infors, null, new String[]{"确定"},
								  		    null, BrandChoiceActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
								  		        @Override
								  		        public void onItemClick(Object o, int position) {
								  		        	Bundle bundle = new Bundle();
								  		        	 
								  		        	bundle.putString("carName", brand);
							  						bundle.putString("carType", model);
							  						bundle.putString("carSize", carSeries);							
							  						System.out.println(brand+model+carSeries+"cccccccccccccccccccccccccccccccccc//////////////////////");

								  		        	Intent intent = getIntent();		  		        		
								  		        	intent.putExtras(bundle);
								  					setResult(RESULT_OK, intent);
								  					finish();
								  		          	
								  		        }
								  		    });
								  		          alertView.show(); 
					   
					   }
					
					
				}
				@Override
				public void onMyError(VolleyError error) {
					 
							
					System.out.println(error + "我这是在看车型的哪里  返回的数据这是这么多 请求失败了  ~~~~(>_<)~~~~  why");
					 
					// After a failed request the dialog button does nothing, so the screen stays
					// open and tapping a row sends the check again.
					AlertView alertView = new AlertView("提示", "提交失败，谢谢", null, new String[]{"确定"},
					  		    null, BrandChoiceActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
					  		        @Override
					  		        public void onItemClick(Object o, int position) {
					  		          	
					  		        }
					  		    });
					  		          alertView.show(); 
					
					
				}
			});
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that builds the
	 * activity, and the adapter refresh runs there whichever thread delivered the reply.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			
			brandSizeAdapter.notifyDataSetChanged();
			 
		};
	};

}
