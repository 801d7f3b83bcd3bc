/*
 * Lists the car models a server returns for the brand in the "Add" extra, and returns the tapped
 * model to the caller under "value" with result code 1. initViews starts the GET request and binds
 * an adapter over the shared carTypes list. The success callback appends the parsed rows and posts
 * a message, and the handler redraws the list. onActivityResult passes a RESULT_OK answer to
 * request code 3 straight back up and finishes.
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddModelsActivity extends Activity {

	private ListView modelListView;
	/**
	 * Shared with the adapter and only ever appended to, so the adapter always shows this list.
	 */
	private List<CarType> carTypes = new ArrayList<CarType>();
	private Context mContext;
	private ModelsToAdapter modelsToAdapter;
	/**
	 * Reassigned to a new CarType for each array element, so list entries are separate objects.
	 */
	CarType carType;
	String brand;
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.modelsto_car);
	    mContext = this;
	    brand=getIntent().getStringExtra("Add");
	    System.out.println(brand+"cccccccccccwo  kande shi diergjiemin ");
	    initViews();
	    modifyActionBar();
	  }		  
	  private void modifyActionBar() {     
	    new TitleBuilder(AddModelsActivity.this)
	        .setTitleText(brand)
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
		    modelListView = (ListView) AddModelsActivity.this.findViewById(R.id.modelListView);
		    // The request starts before the adapter exists. The redraw is posted to a main-thread
		    // handler and runs only after onCreate returns, so the adapter is set by then.
		    doCartype();
		    modelsToAdapter = new ModelsToAdapter(mContext, carTypes);
		    modelListView.setAdapter(modelsToAdapter);
		    modelListView.setOnItemClickListener(listener);
		    
		  }
		       
	  //点击事件
	  AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() { 
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
	        		 // The launching intent already carries the Add extra, and the chosen model is
	        		 // merged into it under value.
	        		 Intent intent = getIntent();
			         Bundle bundle=new Bundle();
			         bundle.putString("value",carTypes.get(position).getCarType());
			         intent.putExtras(bundle);
			         // Result code 1 is not RESULT_OK. AddCarActivity still reads value, because
			         // it checks only the request code.
			         AddModelsActivity.this.setResult(1, intent);
			         AddModelsActivity.this.finish();
	        	
	        } 
	    }; 
	  
	  

	  
	  @Override  
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	        // Only a RESULT_OK answer to request code 3 is passed up unchanged, and this screen
	        // then closes too. Any other answer leaves this list open.
	        if(requestCode ==3 && resultCode==RESULT_OK){
		        setResult(RESULT_OK, data);
		         finish();
	        }
	      
	          
	    }  
	    
	    
	    /**
	     * Built on the main thread when the activity is constructed. The message content is
	     * ignored, and any message just redraws the list.
	     */
	    private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	modelsToAdapter.notifyDataSetChanged();
	        }
	    };
	    
	  
	    
	    
	  public void doCartype() {		
			// Catches every Exception, so a null brand, which makes encode throw, is only logged
			// and the list stays empty.
			try {
			Map<String, String > params = new HashMap<String, String > ();
			params.put("brand", brand);
			String query=URLEncoder.encode(brand, "utf-8");
			// Only the encoded brand is sent as the query. Each element of the result array
			// becomes one CarType row.
			VolleyUtil.RequestGet(mContext,"http://www.carprice.example:88/basic_info/carvendor/"+"?brand="+query,"login", new VolleyListenerInterface(AddModelsActivity.this) {

					@Override
					public void onMySuccess(String result) throws JSONException {
						System.out.println("http://www.carprice.example:88/basic_info/carvendor/"+"?brand="+query);
						// Rows go into a local list and are appended only if there are any. The
						// shared carTypes list is what the adapter shows, and the handler refreshes it.
						List<CarType> carTypeList=new ArrayList<CarType>();
						System.out.println(result+"我这是在看车型的哪里  返回的数据这是这么多  O(∩_∩)O哈哈~");
						JSONObject responseObject = new JSONObject(result);						
					    JSONArray arrays = responseObject.getJSONArray("result");
					    if (null != arrays && arrays.length() > 0) {					    	
					    	for (int i = 0; i < arrays.length(); i++) {
					    		carType=new CarType();
					    		carType.setCarType(arrays.get(i).toString());
					    		System.out.println(arrays.get(i).toString()+"11111111111ddddddddddddd");
					    			carTypeList.add(carType);
					    		}
					    	if(carTypeList.size()>0){
					    		carTypes.addAll(carTypeList);
							    handler.sendEmptyMessage(1);
					    	}					    	
					    }					    

					}				
					@Override
					public void onMyError(VolleyError error) {

						// A failure is only logged, and the list keeps its current rows.
						System.out.println(error+"我这是在看车型的哪里  返回的数据这是这么多 请求失败了  ~~~~(>_<)~~~~  why");
					}					
				});
		}catch (Exception e) {
			e.printStackTrace();
		}
	 
	  }
	    
	    
}
