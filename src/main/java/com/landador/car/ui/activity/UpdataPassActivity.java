/*
 * Lets the user change their password. Three text fields are trimmed, checked for blanks, and
 * posted as a form map to the modify_password endpoint through VolleyUtil. The JSON reply is
 * parsed with fastjson, and its result code picks a success or a failure AlertView dialog.
 * Confirming the success dialog opens LoginActivity. The hardware back key follows a press-twice
 * rule that ends the whole process.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.StringUtils;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UpdataPassActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	/**
	 * beforPass, nowPass and officePass are sent as password, new_password and verify_password. So
	 * the first holds the current password, and the other two hold the new one and its
	 * confirmation.
	 */
	private EditText nowPass,officePass,beforPass;
	private RelativeLayout success_btn;
	String success,message;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
	 * the first press always show the toast.
	 */
	private long exitTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepassword);
		mContext=this;
		new TitleBuilder(this)
        .setTitleText("修改密码")
        .setLeftImage(R.drawable.back)
        .setLeftText("我的")
        .setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}
	private void initView() {
		beforPass=(EditText) findViewById(R.id.beforPass);
		nowPass=(EditText) findViewById(R.id.nowPass);
		officePass=(EditText) findViewById(R.id.officePass);
		success_btn=(RelativeLayout) findViewById(R.id.success_btn);
		success_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.success_btn:
			// Each field is trimmed before the check, so input of only spaces counts as empty. If
			// any one of the three is empty, a dialog is shown and no request is sent.
			if(!StringUtils.isNotEmpty(beforPass.getText().toString().trim())||!StringUtils.isNotEmpty(nowPass.getText().toString().trim())||!StringUtils.isNotEmpty(officePass.getText().toString().trim())){
				new AlertView("提示", "你输入的内容不正确", null, new String[]{"确定"}, null, this, AlertView.Style.Alert,
                         new OnItemClickListener(){
                    @Override
                    public void onItemClick(Object o,int position){

                    }
                }).show();
			}else{
				updatePass();
			}
			break;

		default:
			break;
		}
	}
	private void updatePass() {
		Map<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("password", beforPass.getText().toString().trim());
		mHashMap.put("new_password", nowPass.getText().toString().trim());
		mHashMap.put("verify_password", officePass.getText().toString().trim());
		VolleyUtil.RequestPost(mContext,"https://www.carquote.example/interface/modify_password/",
				"password", mHashMap, new VolleyListenerInterface(
						UpdataPassActivity.this) {
					@Override
					public void onMySuccess(String result)
							throws JSONException {
						System.out.println(result+"cccccccccccc");
						JSONObject jsonObject = JSONObject
								.parseObject(result);
						success =(String) jsonObject.get("result");
						message = (String) jsonObject.get("message");
						// Only the exact result string "00" counts as success, and any other value
						// gets the failure dialog. The reply must contain a result field, because
						// equals is called on it.
						if(success.equals("00")){
							new AlertView("提示", "修改密码成功", null, new String[]{"确定"}, null, UpdataPassActivity.this, AlertView.Style.Alert,
							         new OnItemClickListener(){
								 @Override
								 public void onItemClick(Object o,int position){
									 startActivity(new Intent(UpdataPassActivity.this,LoginActivity.class));
								 }
							}).show();
						}else{
							new AlertView("提示", "修改密码失败", null, new String[]{"确定"}, null, UpdataPassActivity.this, AlertView.Style.Alert,
									 new OnItemClickListener(){
								 @Override
								 public void onItemClick(Object o,int position){
									 
								 }
							}).show();
						}
					}
					@Override
					public void onMyError(VolleyError error) {
						System.out.println(error+"cccccccccccc");
						new AlertView("提示", "修改密码失败", null, new String[]{"确定"}, null, UpdataPassActivity.this, AlertView.Style.Alert,
								         new OnItemClickListener(){
							 @Override
							 public void onItemClick(Object o,int position){

							 }
						}).show();
					}
				});
		

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: with exitTime 0, a press at 10000 ms gives 10000 > 2000, so the toast shows
			// and exitTime becomes 10000. A second press at 11500 gives 1500, which is not above
			// 2000, so the process exits. A gap of exactly 2000 also exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {//如果两次按键时间间隔大于2000毫秒，则不退出  
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();//更新exitTime  
			} else {
				finish();
				System.exit(0);//否则退出程序  
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
}
