/*
 * Registration screen: the user enters a phone number, username and the password twice, asks for
 * an SMS code, then submits. Tapping tv_code sends the code request once the four fields pass
 * StringUtils.isNotEmpty. If the server confirms, the 60-second TimeCount starts; it locks tv_code
 * and shows the seconds left until it unlocks it. Tapping regist_finish also needs the code and
 * posts all five values. A "00" reply opens SuccessActivity; any other reply shows the server's
 * message. onDestroy cancels the timer.
 */
package com.landador.car.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public class RegisterActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	private RelativeLayout regist_finish;
	private TextView tv_code;
	private EditText userphone;
	private EditText userName;
	private EditText userPass;
	private EditText userPassword;
	private EditText tvCode_pass;
	/**
	 * A single timer created in onCreate; it only starts after a successful code request.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);// 设置当前的布局
		mContext = this;// 上下文
		// The total is 60000 ms with a tick every 1000 ms, so the label counts down roughly once a
		// second for a minute.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象,总时间和间隔时间

		new TitleBuilder(this).setTitleText("注册") // 修改文字
				.setLeftImage(R.drawable.back) // 修改左边的图片
				.setLeftText("登录") // 修改左边的文字
				.setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super stops pending ticks from writing to tv_code after the screen is
		// gone.
		time.cancel();// 离开时停止倒计时
		super.onDestroy();
	}

	private void initView() {
		tv_code = (TextView) findViewById(R.id.tv_code);// 验证码
		userphone = (EditText) findViewById(R.id.userphone);// 手机号
		userName = (EditText) findViewById(R.id.userName);// 用户名
		userPass = (EditText) findViewById(R.id.userPass);// 密码
		userPassword = (EditText) findViewById(R.id.userPassword);// 重复密码
		tvCode_pass = (EditText) findViewById(R.id.tvCode_pass);// 验证码
		regist_finish = (RelativeLayout) findViewById(R.id.regist_finish);// 完成
		tv_code.setOnClickListener(this);
		regist_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_code:
			// A code can be requested only when phone, username and both passwords are non-empty
			// after trimming.
			if (StringUtils.isNotEmpty(userphone.getText().toString().trim())
					&& StringUtils.isNotEmpty(userName.getText().toString()
							.trim())
					&& StringUtils.isNotEmpty(userPass.getText().toString()
							.trim())
					&& StringUtils.isNotEmpty(userPassword.getText().toString()
							.trim())) {

				sendVerifyCode();

				break;

			} else {
				new AlertView("提示","你输入的参数为空", null, new String[] { "确定" }, null,this, AlertView.Style.Alert,new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {}

						}).show();
			}
			break;

		case R.id.regist_finish:
			// Submitting needs the SMS code too. The two passwords are not compared here; both are
			// sent, as password and verify_password.
			if (StringUtils.isNotEmpty(userphone.getText().toString().trim())
					&& StringUtils.isNotEmpty(userName.getText().toString()
							.trim())
					&& StringUtils.isNotEmpty(userPass.getText().toString()
							.trim())
					&& StringUtils.isNotEmpty(userPassword.getText().toString()
							.trim())
					&& StringUtils.isNotEmpty(tvCode_pass.getText().toString()
							.trim())) {

				doRegister();// 发送访问服务器的请求

				break;
			} else {
				new AlertView("提示", "你输入的参数为空", null, new String[] { "确定" }, null,
						this, AlertView.Style.Alert,
						new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {}
						}).show();
			}

		}

	}

	private void sendVerifyCode() {// 注册发送验证码
		Map<String, String> params = new HashMap<String, String>();
		
		

		   // Only the phone number is sent to request a code.
		   params.put("telephone",userphone.getText().toString().trim());//手机号
		   System.out.println(userphone.getText().toString().trim()+"jfdjkdjakjjj");
		   
		VolleyUtil.RequestPost(mContext,"https://www.carprice.example/mobile_api/send_sms_verify/","time",  params,
				new VolleyListenerInterface(RegisterActivity.this) {
					// 接口成功的监听
					@Override
					public void onMySuccess(String result) throws JSONException {
						
					    System.out.println(result+"sssssssssssssssssssssssssssssssssssssssssssssssssssssssssss");
						JSONObject jsonObject = JSONObject.parseObject(result); // json的解析
						String Code = (String) jsonObject.get("result");
						// This endpoint reports success with "success", not the "00" used by the
						// register call.
						if (Code.equals("success")){
						// The timer starts only after the server confirms, so a failed send leaves
						// tv_code clickable for a retry.
						time.start();// 开始计时
							Toast.makeText(mContext, "发送验证码成功", Toast.LENGTH_LONG).show();
						

						} else {
							Toast.makeText(mContext, "发送验证码失败", Toast.LENGTH_LONG).show();

						}

					}
					
					@Override
					public void onMyError(VolleyError error) {// 接口失败的监听
						// Network errors are only printed: no message is shown and the timer is
						// not started.
						System.out.println(error + "sssssssssssssssssssssssssssssssssssssssssssssssssssssssssss");
					}
				});
	}

	/**
	 * An inner class so the tick callbacks can reach tv_code.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, tv_code is re-enabled so another code can be requested.
			tv_code.setText("重新验证");
			tv_code.setTextColor(Color.BLACK);
			tv_code.setClickable(true);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// While counting, tv_code stays unclickable, so it cannot be tapped to send another
			// code.
			tv_code.setClickable(false);
			tv_code.setTextColor(Color.CYAN);
			// Whole seconds come from integer division. For example, 42500 ms left gives 42500 /
			// 1000 = 42, shown as " 42 S ".
			tv_code.setText(" " + millisUntilFinished / 1000 + " S ");
		}
	}

	private void doRegister() {// 注册发送请求

		Map<String, String> params = new HashMap<String, String>();

		params.put("telephone", userphone.getText().toString().trim());
		params.put("username", userName.getText().toString().trim());
		params.put("password", userPass.getText().toString().trim());
		params.put("verify_password", userPassword.getText().toString().trim());
		params.put("sms_verify", tvCode_pass.getText().toString().trim());
		System.out.println("============="+userphone.getText().toString().trim());
		System.out.println("============="+userName.getText().toString().trim());
		
		VolleyUtil.RequestPost(mContext, "https://www.carprice.example/mobile_api/mobile_register/", "register",params, new VolleyListenerInterface(RegisterActivity.this) {

			@Override
			public void onMySuccess(String result) throws JSONException {
				JSONObject jsonObject = JSONObject.parseObject(result);
				
				// The register reply keeps its text under "messages", with an s, and success is
				// the code "00".
				String Code =(String) jsonObject.get("result"); //返回码
				String  message =(String) jsonObject.get("messages");//返回信息
				System.out.println("================"+result);
				if (Code.equals("00")) {
					// SuccessActivity is started without finishing this screen, so it stays on the
					// back stack beneath it.
					Intent intent = new Intent(RegisterActivity.this,SuccessActivity.class);
					startActivity(intent);
					

				} else {
					new AlertView("提示", message, null, new String[] { "确定" }, null,RegisterActivity.this, AlertView.Style.Alert,new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {}

							}).show();
					
				}

				

				

			}

			@Override
			public void onMyError(VolleyError error) {
				// A failed request shows a fixed message and keeps all entries.
				new AlertView("提示", "请求失败.", null, new String[] { "确定" }, null,RegisterActivity.this, AlertView.Style.Alert,new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {}

						}).show();
			}
		});

	}
}
