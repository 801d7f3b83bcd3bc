/*
 * Shows a group of gearbox options and sends the one the user checks back to the screen that
 * opened it. onCreate inflates the layout, wires the group through initView and builds a title bar
 * whose back button finishes with no result. The first checked change puts a BOX string into the
 * launching intent, sets result code 1 and closes the screen.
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

public class BoxActivity extends Activity {
	private RadioGroup groupFirst;
	private RadioButton radio1First;
	private RadioButton radio2Second;
	private RadioButton radio3Last;
	private RadioButton radio4Fore;
	private Context mContext;
	private String numType;

	/**
	 * Every branch returns result code 1 rather than RESULT_OK, so the caller must match on 1. Any
	 * checked id other than buttons 1 to 3 falls into the last branch.
	 */
	private RadioGroup.OnCheckedChangeListener listenFirst = new RadioGroup.OnCheckedChangeListener(){

		@SuppressLint("ResourceAsColor")
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Bundle bundle = new Bundle();
			
			// The launching intent is reused as the result, so any extras it already carried go
			// back along with BOX.
			Intent intent = getIntent();
			if (checkedId == R.id.RadioButton_1) {
				numType = "4";
				
				bundle.putString("BOX", "不限");
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			}
			else if (checkedId == R.id.RadioButton_2){
				bundle.putString("BOX", "手动");
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			}else if(checkedId == R.id.RadioButton_3){
				bundle.putString("BOX", "自动");
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			}else{
				bundle.putString("BOX", "手动一体");
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			}
			
		
		}

	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boxactivity);
		mContext = this;
		initView();
		
		new TitleBuilder(this).setTitleText("变速箱类型").setLeftImage(R.drawable.back).setLeftText("返回")
		.setLeftOnClickListener(new View.OnClickListener() {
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
		// Because each branch calls finish, the first check ends the screen and later changes are
		// never seen.
		groupFirst.setOnCheckedChangeListener(listenFirst);
	}

}
