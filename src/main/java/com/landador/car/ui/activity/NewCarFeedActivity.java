/*
 * Form for reporting a car's brand, model, series and actual deal price. Each of the three labels
 * opens a picker screen with request code 1. pickerType records which label was tapped, so
 * onActivityResult can write the returned "value" extra into the matching field. pickerType is
 * saved in onSaveInstanceState and read back in onCreate, so it outlasts a recreation of the
 * screen. The model and series pickers receive the earlier choices as extras and are refused while
 * those fields are empty. The image button posts the four fields and shows the server's message in
 * a dialog; after a success, confirming the dialog clears the form.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class NewCarFeedActivity extends Activity implements View.OnClickListener {
	private Context mContext;
	/**
	 * The three labels open the brand, model and series pickers; the click handler tells them
	 * apart by view id.
	 */
	private TextView Button_01;
	private TextView Button_02;
	private TextView Button_03;
	private ImageView Add_Car_intent;//添加车辆信息
	private ImageView Add_car_hine;
	/**
	 * Button_001 to Button_003 receive the picker results, and Button_004 holds the price the user
	 * types in.
	 */
	private EditText  Button_001;
	private EditText  Button_002;
	private EditText  Button_003;
	private EditText  Button_004;
    private LinearLayout Xiaoyi;//小易
    private LinearLayout Xiaoyic;//小易
	/**
	 * Tells which picker is pending: "0" brand, "1" model, "2" series. It stays null until a label
	 * is first tapped.
	 */
	String pickerType;
	/**
	 * Last string returned by a picker.
	 */
	String value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newcarfeed);// 设置当前的布局
		mContext = this;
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
		// The "AddCar" key must match the one read in onCreate.
		outState.putString("AddCar", pickerType);
	}
	private void initView() {
		
		Button_01 = (TextView) findViewById(R.id.Button_01);//品牌
		Button_02 = (TextView) findViewById(R.id.Button_02);//车型
		Button_03 = (TextView) findViewById(R.id.Button_03);//车系
		Button_001 = (EditText)findViewById(R.id.Button_001);//车品牌内容
		Button_002 = (EditText) findViewById(R.id.Button_002);//车型内容
		Button_003 = (EditText) findViewById(R.id.Button_003);//车系内容
		Button_004 = (EditText) findViewById(R.id.Button_004);//实际成交价
		Button_01.setOnClickListener(this);//品牌实现点击监听跳转到选择品牌界面的监听
		Button_02.setOnClickListener(this);//品牌实现点击监听跳转到选择车型界面的监听
		Button_03.setOnClickListener(this);//品牌实现点击监听跳转到选择车系界面的监听
		Add_Car_intent = (ImageView) findViewById(R.id.Add_Car_intent);//添加车辆信息的按钮
		Add_Car_intent.setOnClickListener(this);//添加车辆监听
		
	}
	
	private void modifyActionBar() {
		new TitleBuilder(this).setTitleText("反馈实价") // 修改文字
		.setLeftImage(R.drawable.back) // 修改左边的图片
		.setLeftText("返回") // 修改左边的文字
		.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens MainActivity instead of calling finish, so this form is not closed by the
				// back action.
				Intent intent = new Intent();
				intent.setClass(NewCarFeedActivity.this, MainActivity.class);
				startActivity(intent);
				
			}
		});
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.Button_01:
			// pickerType is set before each launch, because every picker shares request code 1.
			pickerType = "0";
			intent = new Intent(NewCarFeedActivity.this, AddCarPaiActivity.class);
			
			startActivityForResult(intent, 1);
			
			break;
		case R.id.Button_02:
			pickerType = "1";
			// The model picker needs a brand. This check is on untrimmed text, and break leaves
			// the switch after the alert without launching anything.
			if(Button_001.getText().toString().equals("")){
				new AlertView("提示", "请先选择车牌", null, new String[] { "确定" },
						null, this, AlertView.Style.Alert,
						new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {}
						}).show();
				break;
			}
			// The picker gets the trimmed brand under "Add".
			intent.putExtra("Add", Button_001.getText().toString().trim());
			intent.setClass(NewCarFeedActivity.this, AddModelsActivity.class);
			startActivityForResult(intent, 1);//开启界面
	
			break;
		case R.id.Button_03:
			pickerType = "2";
			if(Button_002.getText().toString().equals("")){
				new AlertView("提示", "请先选择车型", null, new String[] { "确定" },
						null, this, AlertView.Style.Alert,
						new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {}
						}).show();
				break;
			}
			// The series picker needs both earlier choices, sent as "Add1" (brand) and "Add2"
			// (model).
			intent.putExtra("Add1", Button_001.getText().toString().trim());
			intent.putExtra("Add2", Button_002.getText().toString().trim());
			intent.setClass(NewCarFeedActivity.this, AddBroadSizeActivity.class);
			startActivityForResult(intent, 1);;//开启界面
			
			break;
		case R.id.Add_Car_intent:
			// Submission is refused only when all four fields are empty after trimming. For
			// example, with only a brand entered the request is still sent, carrying three empty
			// strings.
			if (Button_001.getText().toString().trim().equals("")
					&&Button_002.getText().toString().trim().equals("")
					&&Button_003.getText().toString().trim().equals("")
					&&Button_004.getText().toString().trim().equals("")) {
				
				new AlertView("提示", "请输入信息", null, new String[] {"确定" },null,this, AlertView.Style.Alert,
						new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						
					}
				}).show();
			} else {
				submitRealPriceFeedback();// 发送访问服务器的请求
			}
		  
			
			break;
		}
		
		
		
	}
	// 添加车辆的请求
		private void submitRealPriceFeedback() {
			// The four trimmed values are sent as form fields, and empty fields go as empty
			// strings.
			Map<String, String> params = new HashMap<String, String>();

			params.put("car_brand", Button_001.getText().toString().trim());
			params.put("car_models", Button_002.getText().toString().trim());
			System.out.println(Button_002.getText().toString().trim());
			params.put("car_series", Button_003.getText().toString().trim());
			params.put("real_price", Button_004.getText().toString().trim());
			VolleyUtil.RequestPost(mContext,
					"http://www.carprice.example/interface/user_real_price_feedback/", "submit", params,
					new VolleyListenerInterface(NewCarFeedActivity.this) {

												@Override
						public void onMySuccess(String result) throws JSONException {
							// The reply is parsed with fastjson. Its "result" code decides success
							// and "message" is shown either way.
							JSONObject jsonObject = JSONObject
									.parseObject(result);
							System.out.println("xxxxxxxxxxxxxxxxxxxxxxxx" + result + "新的接口哦  哈哈  ");

							String message = (String) jsonObject.get("message");
							String Code = (String) jsonObject.get("result");
							
							// Only the code "00" counts as success; any other code shows the
							// server's message and keeps the entries.
							if (Code.equals("00")) {
								
								new AlertView("提示", message, null, new String[] { "确定" },
										null, NewCarFeedActivity.this, AlertView.Style.Alert,
										new OnItemClickListener() {
											@Override
											public void onItemClick(Object o,
													int position) {
												// The fields are cleared inside the dialog's item
												// callback, so the form keeps its values until the
												// dialog button is handled.
												Button_001.setText("");
												Button_002.setText("");
												Button_003.setText("");
												Button_004.setText("");
											}
										}).show();
								
							} else {
								new AlertView("提示", message, null, new String[] { "确定" },
										null, NewCarFeedActivity.this, AlertView.Style.Alert,
										new OnItemClickListener() {
											@Override
											public void onItemClick(Object o,
													int position) {
											}
										}).show();
								
							}
						}

						@Override
						public void onMyError(VolleyError error) {
							System.out.println("xxxxxxxxxxxxxxxxxxxxxxxx" + error + "~~~~(>_<)~~~~" + " 呜呜 ");
							// A failed request shows a fixed message and leaves the form
							// unchanged.
							new AlertView("提示", "提交失败，谢谢", null, new String[] { "确定" }, null, NewCarFeedActivity.this,
									AlertView.Style.Alert, new OnItemClickListener() {
										@Override
										public void onItemClick(Object o, int position) {
											

										}
									}).show();

						}
					});

		}
		@Override
		public void onActivityResult(int requestCode,int resultCode,Intent data){
			
			super.onActivityResult(requestCode, resultCode, data);
			System.out.println(requestCode+"-------------rrrrr-----------------------------------");
			// All three pickers answer with code 1, so pickerType alone picks the target field.
			// resultCode is not checked, so any reply that carries data is applied.
			if (requestCode == 1) {
				System.out.println("11111111111////////////////////////////////////////////////////////////////////////");
				if(data != null){
					value =data.getStringExtra("value");
				
					// "0" fills the brand and "1" the model; any other value falls through to the
					// series field.
					if(pickerType.equals("0")){
						Button_001.setText(value);
					}else{
						if(pickerType.equals("1")){
							Button_002.setText(value);
						}else{
							Button_003.setText(value);
						}
					}
				}
				
			}
		    
		 }
		
	

}
