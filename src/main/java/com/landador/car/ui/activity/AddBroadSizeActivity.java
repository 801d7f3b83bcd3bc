/*
 * Shows the car sizes a server returns for a brand and model passed in the "Add1" and "Add2"
 * extras, and hands the tapped size back to the caller. onCreate reads both extras, then initViews
 * starts the GET request and attaches an adapter over the shared carSizes list. The Volley success
 * callback appends the parsed rows and posts a message to the handler, which refreshes the
 * adapter. Tapping a row stores the size, adds it under "value" to the launching intent, sets
 * result code 1 and finishes. checkCarLimit sends brand, model and size to a second endpoint and
 * returns them with RESULT_OK.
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
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBroadSizeActivity extends Activity{

	private ListView sizeListView;
	/**
	 * Rows shown by the list. The adapter holds this same instance, and the query callback only
	 * ever appends to it and never clears it.
	 */
	private List<CarSize> carSizes = new ArrayList<CarSize>();
	private Context mContext;
	//品牌的适配器
	private BrandSizeAdapter  brandSizeAdapter;
	/**
	 * Reassigned to a new CarSize for each array element, so every list entry is a separate
	 * object.
	 */
	CarSize Size;
	String brand;
	String model;
	/**
	 * Size text from the last tapped row, which checkCarLimit reads. It stays null until a row is
	 * tapped.
	 */
	String carSeries;
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.brand_choise);
	    mContext = this;
	    
	    // Both values must be non-null. carSizeQuery passes them to URLEncoder.encode, which
	    // throws NullPointerException on null, and only UnsupportedEncodingException is caught
	    // there.
	    brand=getIntent().getStringExtra("Add1");
	    model=getIntent().getStringExtra("Add2");
	    System.out.println(brand+"cccccccccccvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
	    System.out.println(model+"cccccccccccvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
	    initViews();
	    modifyActionBar();
	  }

	  
	  private void modifyActionBar() {     
	    new TitleBuilder(AddBroadSizeActivity.this)
	        .setTitleText(model)
	        .setLeftImage(R.drawable.back)
	        .setLeftText("返回")
	        .setLeftOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View v) {	        		  
	        	   finish();
	           }
	        });
	  }


	  private void initViews() {
		    sizeListView = (ListView) AddBroadSizeActivity.this.findViewById(R.id.sizeListView);
		    // The request starts before the adapter exists. This works because the refresh is
		    // posted to a main-thread handler, and its messages are handled only after onCreate
		    // has returned and the adapter is set.
		    carSizeQuery();
		    // The adapter wraps this same carSizes instance, so rows the query callback appends later
		    // appear once the handler calls notifyDataSetChanged.
		    brandSizeAdapter = new BrandSizeAdapter(mContext, carSizes);
		    sizeListView.setAdapter(brandSizeAdapter);
		    sizeListView.setOnItemClickListener(listener);
		    
		  }
		       
	  //点击事件
	  AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() { 
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 	        	
	        	carSeries=carSizes.get(position).getCarSize();  	//车型级别选的内容
	        	 // getIntent returns the launching intent itself, so the result still carries the
	        	 // Add1 and Add2 extras next to the new value key.
	        	 Intent intent = getIntent();
	        	 Bundle bundle=new Bundle();
	        	 bundle.putString("value",carSeries);
	        	 intent.putExtras(bundle);
	        	 // Result code 1 is not RESULT_OK, so a caller that tests for RESULT_OK will not
	        	 // accept this pick.
	        	 AddBroadSizeActivity.this.setResult(1, intent);
	        	 AddBroadSizeActivity.this.finish();
	        } 
	    }; 
	  
	  
	    /**
	     * Built during construction on the main thread, so handleMessage runs there. The message
	     * content is ignored, and any message just redraws the list.
	     */
	    private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	brandSizeAdapter.notifyDataSetChanged();
	        }
	    };
	    
	  
	    
	    
	  /**
	   * Asks for sizes with query key brand and query key type, and turns each element of the
	   * result array into one CarSize. Example: the body {"result":["A","B"]} adds two rows and
	   * posts one refresh. {"result":[]} changes nothing. A body without a result array makes
	   * getJSONArray throw JSONException.
	   */
	  public void carSizeQuery(){
		  
			try {
				String encodedBrand=URLEncoder.encode(brand, "utf-8");
				String encodedModel=URLEncoder.encode(model, "utf-8");
				VolleyUtil.RequestGet(mContext,"http://www.carprice.example:88/basic_info/carvendor/"+"?brand="+encodedBrand+"&type="+encodedModel,"login", new VolleyListenerInterface(AddBroadSizeActivity.this) {
					@Override
					public void onMySuccess(String result) throws JSONException{
						List<CarSize> carSize=new ArrayList<CarSize>();
						System.out.println(result+"我这是在看车型的哪里  返回的数据这是这么多  O(∩_∩)O哈哈~");
						JSONObject responseObject = new JSONObject(result);						
					    JSONArray arrays = responseObject.getJSONArray("result");
					    if (null != arrays && arrays.length() > 0) {					    	
					    	for (int i = 0; i < arrays.length(); i++) {
					    		Size=new CarSize();
					    		Size.setCarSize(arrays.get(i).toString());
					    		System.out.println(arrays.get(i).toString()+"11111111111ddddddddddddd");
					    			carSize.add(Size);
					    		}
					    	// Only a non-empty batch is appended and triggers a redraw.
					    	if(carSize.size()>0){
					    		carSizes.addAll(carSize);
							    handler.sendEmptyMessage(1);
					    	}					    	
					    }					    

					}
				
					@Override
					public void onMyError(VolleyError error) {

						// A failure is only logged, and the list keeps whatever rows it had.
						System.out.println(error+"我这是在看车型的哪里  返回的数据这是这么多 请求失败了  ~~~~(>_<)~~~~  why");
					}					
				});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}  
		 
	  }
	  
	  
	  
	  /**
	   * Checks the chosen brand, type and size against judge-car-limit. carSeries must already be
	   * set by an item click, or encoding it throws.
	   */
	  private void checkCarLimit() {
			try {
				String encodedBrand=URLEncoder.encode(brand, "utf-8");
				String encodedModel=URLEncoder.encode(model, "utf-8");
				String encodedSeries=URLEncoder.encode(carSeries, "utf-8");
				
				VolleyUtil.RequestGet(mContext,"http://www.carprice.example/interface/judge-car-limit/"+"?car_brand="+encodedBrand+"&car_models="+encodedModel+"&car_series="+encodedSeries,"login", new VolleyListenerInterface(AddBroadSizeActivity.this) {
					@Override
					public void onMySuccess(String result) throws JSONException{
						System.out.println(result+"我这是在看车型的哪里  返回的数据这是这么多  O(∩_∩)O哈哈~");
						
						// The body is read twice: fastjson for result and message, and org.json
						// for kwargs. getJSONObject and getString throw JSONException when kwargs,
						// flag_judge or arr_extra_type_name is absent. That happens before result
						// is checked, so such a body reaches neither branch.
						com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
						String text = (String)json.get("result");
						String message = (String)json.get("message");

						JSONObject kwargs = new JSONObject(result).getJSONObject("kwargs");
				        // The value is discarded, but the call still requires the key to be
				        // present.
				        kwargs.getString("flag_judge");
				        String arr_extra_type_name = kwargs.getString("arr_extra_type_name");
				        System.out.println(arr_extra_type_name+"cccccccccccccccccccccccccccccccccc");
					    // Only the result "00" returns at once. If result is missing, text is null
					    // and equals throws.
					    if(text.equals("00")){				    	
					    	 Intent intent = getIntent();
					    	 Bundle bundle=new Bundle();
					    	 bundle.putString("carName", brand);
					    	 bundle.putString("carType", model);
					    	 bundle.putString("carSize", carSeries);
					    	 // arr_extra_type_name is returned only on this path.
					    	 bundle.putString("arr_extra_type_name", arr_extra_type_name);
					    	 System.out.println(arr_extra_type_name+brand+model+carSeries+"cccccccccccccccccccccccccccccccccc//////////////////////");
					    	 intent.putExtras(bundle);
					    	 AddBroadSizeActivity.this.setResult(RESULT_OK, intent);
					    	 AddBroadSizeActivity.this.finish();
					    }else {
							// Any other result shows the server message. Confirming it still
							// finishes with RESULT_OK and brand, model and size, but without
							// arr_extra_type_name.
							new AlertView("提示", message, null, new String[]{"确定"}, null, AddBroadSizeActivity.this, AlertView.Style.Alert, new com.landador.car.utils.OnItemClickListener(){
							public void onItemClick(Object o,int position){ 										
								Bundle bundle=new Bundle();
								bundle.putString("carName", brand);
						    	 bundle.putString("carType", model);
						    	 bundle.putString("carSize", carSeries);
									System.out.println(brand+model+carSeries+"cccccccccccccccccccccccccccccccccc//////////////////////");
									 Intent intent = getIntent();
									 intent.putExtras(bundle);
									 AddBroadSizeActivity.this.setResult(RESULT_OK, intent);
									 AddBroadSizeActivity.this.finish();
							}}).show();
					    }

					}
				
					@Override
					public void onMyError(VolleyError error) {

						// A failure is only logged, and the screen stays open.
						System.out.println(error+"我这是在看车型的哪里  返回的数据这是这么多 请求失败了  ~~~~(>_<)~~~~  why");
					}					
				});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}  
		}
	  
	  
	  
}
