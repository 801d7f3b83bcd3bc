/*
 * Splash screen that waits one second on a background thread, then opens MainActivity and closes
 * itself in both branches. It also records in shared preferences that the app has been launched.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.landador.car.R;

public class WelcomActivity extends Activity implements Runnable{
	private static final String TAG="WelcomActivity";
	private Context mContext;
	private boolean isFirstUse ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		mContext = this;
		if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
			final Intent intent=getIntent();
			String scheme=intent.getScheme();
			Uri uri = intent.getData();
		}
		// The delay runs on its own thread so the one-second sleep does not block the UI thread
		// while the welcome layout is shown.
		new Thread(this).start();
		initView();
	}
	
	private void initView() {
		
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			// The preferences file and the key are both named isFirstUse. The default true applies
			// when the key has never been written.
			SharedPreferences sp = getSharedPreferences("isFirstUse",Context.MODE_PRIVATE);
			isFirstUse=sp.getBoolean("isFirstUse", true);
			// Both branches call finish() after starting MainActivity, so back does not return here.
			if(isFirstUse){
				Intent intent = new Intent(mContext,MainActivity.class);
				startActivity(intent);
				System.out.println("大家好，我是第一次使用的哦   多多关照================");
				finish();
				
			}else{
				System.out.println("大家好，我是第二 次使用的哦   多多关照================");
				Intent intent = new Intent(mContext,MainActivity.class);
				startActivity(intent);
				finish();
			}
			// The flag is written only after navigation, so later launches read false. If the
			// sleep is interrupted, the catch skips both the navigation and this write.
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isFirstUse", false);
			editor.commit();
		} catch (InterruptedException e) {
		}
	}

}
