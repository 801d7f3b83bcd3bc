/*
 * Lists the car types for one brand, received in the "B1" extra, and forwards the chosen type to
 * the next picker. onCreate reads the brand and calls initViews, which starts doCartype and puts
 * an adapter over carTypes. The network callback parses the reply, appends the entries to
 * carTypes, and posts to handler, which asks the adapter to redraw. Tapping a row opens
 * BrandChoiceActivity2 with request code 3. A RESULT_OK reply from it is handed back unchanged to
 * this screen's caller, and this screen then closes.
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
import com.landador.car.model.CarType;
import com.landador.car.ui.adapter.ModelsToAdapter;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelsToActivity2 extends Activity {
	private Context mContext;// 上下文对象
	private ListView modelListView;
	private List<CarType> carTypes = new ArrayList<CarType>();//车型的列表
	private ModelsToAdapter modelsToAdapter;
	CarType carType;
	String brand ;
	

	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modelsto_car);
		 mContext = this;//上下文
		 // The brand becomes the title text, the query parameter and the "M1" extra sent to the
		 // next picker.
		 brand = getIntent().getStringExtra("B1");
		
		 System.out.println(brand+"ccccccccccc");
		initViews();//初始化
		modifyActionBar(); // 修改ActionBar样式
	}
	
	private void modifyActionBar() {
		new TitleBuilder(this).setTitleText(brand) // 修改文字
		.setLeftImage(R.drawable.back) // 修改左边的图片
		.setLeftText("返回") // 修改左边的文字
		.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViews() {//初始化对象
		modelListView= (ListView) findViewById(R.id.modelListView);
		// Only starts the request. Rows appear when the callback fills carTypes and messages
		// handler, so the list may be empty at first.
		doCartype();//获得车型数据
		modelsToAdapter= new ModelsToAdapter(mContext,carTypes);
		modelListView.setAdapter(modelsToAdapter);
		modelListView.setOnItemClickListener(listener);
		
		
	}
	/**
	 * Row positions index carTypes directly, because the adapter was built from that same list.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

			Intent intent = new Intent();
           
			intent.putExtra("M1", brand);
			 intent.putExtra("M2", carTypes.get(position).getCarType());

			intent.setClass(ModelsToActivity2.this,BrandChoiceActivity2.class);
			// Request code 3 is the only one onActivityResult acts on.
			startActivityForResult(intent,3);//开启界面
	
		}
	};
	/**
	 * Any message causes a refresh and the "what" value is not read. The handler is built in a
	 * field initializer, so it runs on the thread that creates the activity.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			modelsToAdapter.notifyDataSetChanged();
        
			

		}

	};
	
	
	
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 	
	    // Any other result, such as a cancel, leaves this screen open so the user can pick another
	    // type.
	    if(requestCode==3&&resultCode==RESULT_OK){
	     
	     // Passes the picker's data through unchanged and then closes, so the chain of pickers
	     // unwinds back to the screen that opened this one.
	     setResult(RESULT_OK,data);
	     finish();
	    }
	 }
	
	
	



	public void doCartype() {//选取车型向服务器获取相关数据的函数
	   
	           
				Map<String, String> params = new HashMap<String, String>();
		         params.put("brand",brand);
	       
		        
		           try {
		
		        	// The brand goes straight into the query string, so it is UTF-8
		        	// percent-encoded first; for example, a space becomes "+".
		        	String  encodedBrand = URLEncoder.encode(brand,"utf-8");
		        	String url ="http://www.carprice.example:88/basic_info/carvendor/?brand="+encodedBrand;
		        	
					VolleyUtil.RequestGet(mContext,url,"login",new VolleyListenerInterface(ModelsToActivity2.this) {//get方法访问
						

						@Override
						public void onMySuccess(String result) throws JSONException {//如果成功的操作
							
							// The reply is parsed into a local list first, so carTypes only
							// changes once and only when there is something to add.
							List<CarType> carTypeList = new ArrayList<CarType>();
							System.out.println(result + "我这是在看车型的哪里  返回的数据这是这么多  O(∩_∩)O哈哈~");
							JSONObject jsonObject = new JSONObject(result);//对象
							
							// Each element of "result" becomes one CarType from its string form.
							// For example, ["A","B"] gives two rows, "A" and "B". A missing or
							// non-array "result" makes getJSONArray throw a JSONException.
							JSONArray arrays = jsonObject.getJSONArray("result");
							if(arrays != null){
								if (arrays.length() > 0) {
									for (int i = 0; i < arrays.length(); i++) {
										carType = new CarType();
									    carType.setCarType(arrays.get(i).toString());//设置属性
									    System.out.println(arrays.get(i).toString()+"11111111111ddddddddddddd");
										
										carTypeList.add(carType);//放入列表中
									}
								}
								
								// An empty array leaves carTypes and the list view as they were.
								if (carTypeList.size() > 0) {
									carTypes.addAll(carTypeList);
									handler.sendEmptyMessage(1);
								}
							}
						}

						@Override
						public void onMyError(VolleyError error) {//如果失败的操作

							System.out.println(error+"我这是在看车型的哪里  返回的数据这是这么多"+" 请求失败了" + "  ~~~~(>_<)~~~~" + "  why");

						}
					});
					
				} catch (UnsupportedEncodingException e) {
					
					e.printStackTrace();
				}

	
		}

}
