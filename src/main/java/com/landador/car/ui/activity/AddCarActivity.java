/*
 * Collects a new car's brand, model and series and posts them as feedback. Tapping the brand row
 * or brand text opens AddCarPaiActivity, and tapping the model row opens AddModelsActivity with
 * the brand. Both pickers use request code 1, so pickerType records which one was opened, and
 * onActivityResult writes the returned "value" into the matching field. pickerType is saved and
 * restored across recreation. The submit image posts the three trimmed texts, and a confirmed
 * success alert clears them.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class AddCarActivity extends Activity implements View.OnClickListener {


	private Context mContext;
	private TextView TV_CarDuiway;
	private RelativeLayout CarBMW_pai;
	private RelativeLayout CarBMW_xi;
	private RelativeLayout CarBMW_pai_xing;
	/**
	 * Car_Struts holds the brand and is filled only from a picker result. Car_System holds the
	 * model, typed or picked, and Car_monday holds the series. Their trimmed texts become
	 * car_brand, car_models and car_series on submit.
	 */
	private TextView Car_Struts;
	private EditText Car_System;
	private EditText Car_monday;
	private ImageView Add_Car_intent;
	private ImageView Add_car_hine;
	/**
	 * Set to "0" after the brand picker is opened and "1" after the model picker. It is compared
	 * with equals when a result arrives, so it must be set before any result under request code 1
	 * comes back.
	 */
	String pickerType;
	String value;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);	
	        setContentView(R.layout.addcaractivity);     
	        mContext=this;
	        if (savedInstanceState != null) {
	        	// A picker may still answer after the system recreated this screen.
	        	pickerType = savedInstanceState.getString("AddCar");
	        }
	        initView();        
	        modifyActionBar();
	    }  

	    @Override
	    protected void onSaveInstanceState(Bundle outState) {
	    	super.onSaveInstanceState(outState);
	    	outState.putString("AddCar", pickerType);
	    }
	    
	    private void initView() {
	    	CarBMW_pai = (RelativeLayout) findViewById(R.id.CarBMW_pai);
	    	CarBMW_xi = (RelativeLayout) findViewById(R.id.CarBMW_xi);
	    	CarBMW_pai_xing = (RelativeLayout) findViewById(R.id.CarBMW_pai_xing);
	    	Car_Struts = (TextView) findViewById(R.id.Car_Struts);
	    	Car_System = (EditText) findViewById(R.id.Car_System);
	    	Car_monday = (EditText) findViewById(R.id.Car_monday);
	    	TV_CarDuiway = (TextView) findViewById(R.id.TV_CarDuiway); 
	    	
	    	CarBMW_pai.setOnClickListener(AddCarActivity.this);
	    	CarBMW_xi.setOnClickListener(AddCarActivity.this);	 
			TV_CarDuiway.setOnClickListener(AddCarActivity.this);
			// Car_Struts and CarBMW_pai share one case, so tapping the brand text also reopens the
			// brand picker.
			Car_Struts.setOnClickListener(AddCarActivity.this);

	        Add_Car_intent = (ImageView)findViewById(R.id.Add_Car_intent); 
	        Add_Car_intent.setOnClickListener(AddCarActivity.this);

		}
		private void modifyActionBar() {     
		    new TitleBuilder(AddCarActivity.this)
		        .setTitleText("反馈新车型")
		        .setLeftImage(R.drawable.back)
		        .setLeftText("返回")
		        .setLeftOnClickListener(new View.OnClickListener() {
		           @Override
		           public void onClick(View v) {
		        	   // Starts MainActivity with a plain intent and does not call finish on this
		        	   // screen.
		        	   Intent intent = new Intent();
			           intent.setClass(AddCarActivity.this,MainActivity.class); 
			           startActivity(intent); 
		           }});

		  }
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.Car_Struts:
				case R.id.CarBMW_pai:
					pickerType="0";
					intent = new Intent(this, AddCarPaiActivity.class);
					startActivityForResult(intent, 1);										
					// Cases that return skip the model-field reset at the end of onClick; only
					// TV_CarDuiway reaches it.
					return;	
				case R.id.CarBMW_xi:
					// pickerType is set before the brand check, so it becomes "1" even when only
					// the alert is shown.
					pickerType="1";
					if(Car_Struts.getText().toString().equals("")){
						 new AlertView("提示", "请先选择车牌", null, new String[]{"确定"}, null, AddCarActivity.this, AlertView.Style.Alert, new com.landador.car.utils.OnItemClickListener(){
							   public void onItemClick(Object o,int position){ 
								   			
						   }}).show();
					} else {
						intent = new Intent();		  
						// The trimmed brand goes to AddModelsActivity under the Add key. The model
						// picker also answers under request code 1.
						intent.putExtra("Add", Car_Struts.getText().toString().trim());
						intent.setClass(this, AddModelsActivity.class); 
						System.out.println(Car_Struts.getText().toString().trim()+"..................................................");
						startActivityForResult(intent, 1);
					}
					return;						
				case R.id.TV_CarDuiway:
					break;
				case R.id.Add_Car_intent:
					// The alert appears only when all three fields are blank after trimming, so
					// one filled field is enough to submit. Example: an empty brand, a typed model
					// and an empty series still posts.
					if(Car_Struts.getText().toString().trim().equals("")&&Car_System.getText().toString().trim().equals("")&&Car_monday.getText().toString().trim().equals("")){
						 new AlertView("提示", "请先选择车牌", null, new String[]{"确定"}, null, AddCarActivity.this, AlertView.Style.Alert, new com.landador.car.utils.OnItemClickListener(){
							   public void onItemClick(Object o,int position){ 
								   
							        					        
						   }}).show();
					} else {						
						submitNewCarFeedback();
					}
					// The fields stay as typed until a success is confirmed.
					return;
				default:
					return;
				}
				// Empties the model field and puts back its prompt hint.
				Car_System.setText("");
				Car_System.setHint("请输入车型");
			}
			/**
			 * Reads the fields when called and posts them as form parameters under the tag submit,
			 * so later edits don't change a request already sent.
			 */
			private void submitNewCarFeedback(){			
			    Map<String, String > params = new HashMap<String, String > ();		        	
			    params.put("car_brand", Car_Struts.getText().toString().trim());
				params.put("car_models", Car_System.getText().toString().trim());
				System.out.println(Car_System.getText().toString().trim());
				params.put("car_series", Car_monday.getText().toString().trim());	
				VolleyUtil.RequestPost(mContext,"http://www.carprice.example/interface/new_car_feedback/","submit",params,
						new VolleyListenerInterface(AddCarActivity.this) {
							@Override
							public void onMySuccess(String result) throws JSONException {
								JSONObject json = JSONObject.parseObject(result);
						    	System.out.println("xxxxxxxxxxxxxxxxxxxxxxxx"+result+"新的接口哦  哈哈  ");
						    	String text = (String)json.get("result");
						    	String message = (String)json.get("message");
								// "00" means accepted. The fields are cleared only when the user
								// confirms the alert. Any other value shows the server message and
								// leaves the fields as typed. A missing result makes text null,
								// and equals throws.
								if(text.equals("00")){
									
									new AlertView("提示", message, null, new String[]{"确定"}, null, AddCarActivity.this, AlertView.Style.Alert, new com.landador.car.utils.OnItemClickListener(){
										public void onItemClick(Object o,int position){
											Car_Struts.setText("");
									    	Car_System.setText("");
											Car_monday.setText("");
										}}).show();
								} else {
									new AlertView("提示", message, null, new String[]{"确定"}, null, AddCarActivity.this, AlertView.Style.Alert, new com.landador.car.utils.OnItemClickListener(){
										public void onItemClick(Object o,int position){
										}}).show();
								}														
							}
				 
							@Override
							public void onMyError(VolleyError error) {
								System.out.println("xxxxxxxxxxxxxxxxxxxxxxxx"+error+"~~~~(>_<)~~~~ 呜呜 ");
								// A network failure shows a fixed message and keeps every field.
								new AlertView("提示", "提交失败，谢谢", null, new String[]{"确定"}, null, AddCarActivity.this, AlertView.Style.Alert, new com.landador.car.utils.OnItemClickListener(){
									public void onItemClick(Object o,int position){
									}}).show();
							}
						});
				
			}
			@Override  
		    public void onActivityResult(int requestCode, int resultCode, Intent data){  
		        super.onActivityResult(requestCode, resultCode, data);  
		        System.out.println(requestCode+"-------------rrrrr-----------------------------------");
		        // resultCode is not checked: any return under code 1 that carries data fills the
		        // field chosen by pickerType. A plain finish returns no data and changes nothing.
		        if(requestCode == 1){ 
		        
		         System.out.println("11111111111////////////////////////////////////////////////////////////////////////");
		          if(data != null){
		           value = data.getStringExtra("value");	
		           // Example: after CarBMW_pai is tapped, pickerType is "0" and the returned value
		           // replaces the brand. Any other value, "1" included, writes into the model
		           // field instead.
		           if(pickerType.equals("0")){
		        	   Car_Struts.setText(value);
		           }else{
		        	   Car_System.setText(value);
		           }
		           
		          }
		        }
		        
		    }
	
}
