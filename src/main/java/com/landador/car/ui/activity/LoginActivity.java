/*
 * Login screen. It checks that both fields are non-blank, POSTs the credentials, and on result
 * "00" stores the session values in preferences and opens MainActivity. Any other result shows the
 * server's message in an alert. Tapping tvRemark opens registration. The back key requires two
 * presses within two seconds: the second press finishes the activity and ends the process.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.PrefShared;
import com.landador.car.utils.StringUtils;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil2;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * <br>
 * <b>功能：</b>登录界面 <br>
 */
public class LoginActivity extends Activity implements View.OnClickListener{
    private InputMethodManager imm;// 软键盘
    private ImageView btnLogin;// 登录按钮
    private EditText etUserName;// 用户名
    private EditText etUserPass;// 密码
    private TextView tvRemark;// 注册
    /**
     * Result code and message from the latest login response. Both are written and read inside the
     * same success callback.
     */
    String success;
    String message;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        mContext=this;
        new TitleBuilder(this)
        .setTitleText("登录").setLeftImage(R.drawable.back).setLeftText("个人中心").setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must follow setContentView, because initView looks up views in the inflated layout.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserPass = (EditText) findViewById(R.id.etUserPass);
        btnLogin = (ImageView) findViewById(R.id.btnLogin);
        tvRemark = (TextView) findViewById(R.id.tvRemark);
        btnLogin.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnLogin:// 点击登陆时调取接口
            // Both values are trimmed before the check, so input made only of whitespace counts as
            // empty and no request is sent.
            if (StringUtils.isNotEmpty(etUserName.getText().toString().trim())
                    && StringUtils.isNotEmpty(etUserPass.getText().toString().trim())) {
                doLogin();// 登陆接口
            } else {
                // Its single button's callback does nothing; the alert only informs the user.
                new AlertView("提示", "用户名或密码为空", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                    }
                }).show();
            }
            break;
        case R.id.tvRemark:// 跳转注册页面
            startActivity(new Intent(this, RegisterActivity.class));
            break;
        }
    }
   
    /**
     * 登陆接口
     */
   
    private void doLogin() {
        // Form parameters for the POST. They are trimmed the same way as in the check in onClick,
        // so the values sent are the ones that were validated.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", etUserName.getText().toString().trim());
        params.put("password", etUserPass.getText().toString().trim());
        System.out.println(etUserName.getText().toString().trim());
        // Sends a POST request tagged "login"; results arrive in onMySuccess or onMyError.
        VolleyUtil2.RequestPost(mContext, "https://www.pricing-service.example/interface/login/", "login", params, new VolleyListenerInterface(LoginActivity.this) {
            @Override
            public void onMySuccess(String result) throws JSONException {
                System.out.println(result+"sssssssssssssssssssssssssssssssssssssssssssssssssssssssssss");
                JSONObject jsonObject = JSONObject.parseObject(result);   
                // Each field is cast to String, so the response must carry it as a JSON string
                // value.
                success = (String) jsonObject.get("result");
                message = (String) jsonObject.get("message");
                String user_id=(String) jsonObject.get("user_id");
                String phone= (String) jsonObject.get("phone");
                String token=(String) jsonObject.get("token");
                String password=etUserPass.getText().toString().trim();
                String userName=(String) jsonObject.get("real_name");
                // "00" marks success. The result field must be present, because equals is called
                // on it.
                if (success.equals("00")) {
                    PrefShared.getInstances().saveString("user_id", user_id);
                    PrefShared.getInstances().saveString("token", token);
                    // Stores the trimmed user name typed on screen under the "phone" key.
                    PrefShared.getInstances().saveString("phone", etUserName.getText().toString().trim());
                    PrefShared.getInstances().saveString("username", userName);
                    // finish is not called here, so LoginActivity stays on the back stack beneath
                    // MainActivity.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                }else {
                new AlertView("提示", message, null, new String[]{"确定"}, null, LoginActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                    }
                }).show();
            } 
            }

            @Override
            public void onMyError(VolleyError error) {
                System.out.println("==========================================error===" + error);
                new AlertView("提示", "请求失败.", null, new String[]{"确定"}, null, LoginActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                    }
                }).show();
            }
        });
    }
    /**
     * Static, so the flag is shared by every LoginActivity instance for the life of the process.
     */
    private static Boolean isExit = false;
    /**
     * Every back press is routed to exitBy2Click, and the method returns false for all keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }
    private void exitBy2Click() {
        Timer tExit = null;
        // First press sets the flag and shows a toast, and a timer clears the flag after 2000 ms.
        // A second press inside that window exits. For example, presses at 0 s and 1.5 s exit the
        // app, while presses at 0 s and 2.5 s only start a new window.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // Each first press creates its own Timer, which runs the reset on that timer's
                // thread.
                tExit = new Timer();
                tExit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false; // 取消退出
                    }
                }, 2000); // 2秒后重置退出状态

            } else {
                finish();
                // Ends the whole process, not just this activity.
                System.exit(0);
            }
        }
    }
