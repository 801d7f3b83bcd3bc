/*
 * Shows the fixed about layout under a title bar whose back arrow and its 我的 text both close this
 * screen.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.landador.car.R;
import com.landador.car.app.TitleBuilder;

/**
 * 关于我们
 */
public class AboutmeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_me);
		new TitleBuilder(this)
		.setTitleText("关于我们")
		.setLeftImage(R.drawable.back)
		.setLeftText("我的")
		.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
