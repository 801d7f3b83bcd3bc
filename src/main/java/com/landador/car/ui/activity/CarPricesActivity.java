/*
 * Lets the user pick one of five price ranges and returns the chosen label to the starting
 * activity under the "PRICE" extra with result code 1, then finishes. The layout is inflated
 * before initView binds the buttons and attaches the group listener, and the title bar's back
 * button finishes without setting a result.
 */
package com.landador.car.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.landador.car.R;
import com.landador.car.app.TitleBuilder;

public class CarPricesActivity extends Activity {
	private Context mContext;

	private RadioGroup groupFirst;
	private String numType;
	private RadioButton radio1First, radio2Second, radio3Last, radio4Fore,
			radio5Five;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpricesactivity);
		mContext = this;
		// setContentView has to come first, because initView looks up the views in that layout.
		initView();
		new TitleBuilder(this).setTitleText("求购价格")
				.setLeftImage(R.drawable.back)
				.setLeftText("返回")
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						finish();
					}
				});
	}

	private void initView() {

		groupFirst = (RadioGroup) findViewById(R.id.groupFirst);
		radio1First = (RadioButton) findViewById(R.id.RadioButton_1);
		radio2Second = (RadioButton) findViewById(R.id.RadioButton_2);
		radio3Last = (RadioButton) findViewById(R.id.RadioButton_3);
		radio4Fore = (RadioButton) findViewById(R.id.RadioButton_4);
		radio5Five = (RadioButton) findViewById(R.id.RadioButton_5);
		// listenFirst is a field set at construction, so it is non-null here even though it is
		// declared below this method.
		groupFirst.setOnCheckedChangeListener(listenFirst);
	}

	// radioGroup监听事件
	private RadioGroup.OnCheckedChangeListener listenFirst = new RadioGroup.OnCheckedChangeListener() {
		@Override
		@SuppressLint("ResourceAsColor")
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Bundle bundle = new Bundle();
			// Extras are merged into the launching intent, which is then returned as the result,
			// so its original extras go back as well.
			Intent intent = getIntent();
			// 选择"不限"
			if (checkedId == R.id.RadioButton_1) {
				numType = "4";
				bundle.putString("PRICE", "不限");
				intent.putExtras(bundle);
				// Result code 1 differs from RESULT_OK (-1), so the caller must check for 1 to
				// read "PRICE".
				setResult(1, intent);
				finish();
			} else if (checkedId == R.id.RadioButton_2) {

				bundle.putString("PRICE", "10万以内");
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			} else if (checkedId == R.id.RadioButton_3) {

				bundle.putString("PRICE", "10~20万");
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			} else if (checkedId == R.id.RadioButton_4) {

				bundle.putString("PRICE", "20~40万");
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			} else {

				// This branch covers RadioButton_5 and any other id, such as -1 if the group is
				// cleared, so every check change closes the screen with a label.
				bundle.putString("PRICE", "40万以上");
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			}
		}
	};

}
