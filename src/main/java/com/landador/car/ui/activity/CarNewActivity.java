package com.landador.car.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.landador.car.R;

/**
 * One industry news article: shows the page whose URL MyAdapter put in the extra "url".
 */
public class CarNewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CarDetailsActivity.showPage(this, R.layout.newsactivity, "行业资讯", getIntent().getStringExtra("url"));
	}
}
