/*
 * Confirmation screen shown after registration. The back arrow in the title closes it, and tapping
 * the regist_finish image opens LoginActivity.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.landador.car.R;
import com.landador.car.app.TitleBuilder;

public class SuccessActivity extends Activity implements View.OnClickListener {
	private Context mContext;
	private ImageView regist_finish;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.success_activity);// 设置当前的布局
		mContext = this;// 上下文
	
		// The left text is empty, so only the back image appears on that side.
		new TitleBuilder(this).setTitleText("注册成功") // 修改文字
				                .setLeftImage(R.drawable.back) // 修改左边的图片
				                  .setLeftText("") // 修改左边的文字
				                  .setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
		
	}

	private void initView() {
		
		regist_finish = (ImageView) findViewById(R.id.regist_finish);
		regist_finish.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
	case R.id.regist_finish:
				
			// Login is started without finishing this screen, so the confirmation stays on the
			// back stack.
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			
           break;
			
		}
		
	}

	}
