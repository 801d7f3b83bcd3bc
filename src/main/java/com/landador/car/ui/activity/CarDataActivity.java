/*
 * Lets the user pick one of seven day counts and hands the choice back to the activity that
 * started this one. onCreate inflates the layout, binds the radio buttons through initView and
 * sets up a title bar whose back button just finishes. Checking any button in the group writes
 * that button's label under the "week" extra, sets result code 1 and closes the screen.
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

public class CarDataActivity extends Activity{
	private Context mContext;
	
	private RadioGroup groupFirst;
	private RadioButton RadioButton_6;
	private RadioButton RadioButton_7;
	private String numType;
	private RadioButton radio1First, radio2Second, radio3Last, radio4Fore,radio5Five;
    @Override  
      
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // The layout must be set before initView, because findViewById only searches the current
        // content view.
        setContentView(R.layout.cardataactivity);
        mContext=this;
        initView();
		new TitleBuilder(this).setTitleText("求购期限")
				.setLeftImage(R.drawable.back)
				.setLeftText("返回")
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Finishing here without calling setResult returns RESULT_CANCELED to the
						// caller, so only a radio choice produces result code 1.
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
		RadioButton_6=(RadioButton) findViewById(R.id.RadioButton_6);
		RadioButton_7=(RadioButton) findViewById(R.id.RadioButton_7);
		// listenFirst is a field initialised when the instance is constructed, so it is already
		// non-null here even though it is declared further down.
		groupFirst.setOnCheckedChangeListener(listenFirst);
	}
	
	//radioGroup监听事件
		private RadioGroup.OnCheckedChangeListener listenFirst = new RadioGroup.OnCheckedChangeListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Bundle bundle=new Bundle();
				// The result is the launching intent itself with the new extras merged in, so any
				// extras it arrived with also go back to the caller.
				Intent intent=getIntent();
				// 选择"1天"
				if (checkedId == R.id.RadioButton_1) {
					numType="4";
					bundle.putString("week", "1天");
					intent.putExtras(bundle);
					// Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the
					// caller has to test for 1 specifically.
					setResult(1, intent);
					finish();
				} 
				else 	if (checkedId == R.id.RadioButton_2) {
					
					bundle.putString("week", "2天");
					intent.putExtras(bundle);
					setResult(1, intent);
					finish();
				}
				else if (checkedId == R.id.RadioButton_3) {
						
						bundle.putString("week", "3天");
						intent.putExtras(bundle);
						setResult(1, intent);
						finish();
					}
				else if (checkedId == R.id.RadioButton_4) {
					
					bundle.putString("week", "4天");
					intent.putExtras(bundle);
					setResult(1, intent);
					finish();
				}else if (checkedId == R.id.RadioButton_5) {
					
					bundle.putString("week", "5天");
					intent.putExtras(bundle);
					setResult(1, intent);
					finish();
				}else if (checkedId == R.id.RadioButton_6) {
					
					bundle.putString("week", "6天");
					intent.putExtras(bundle);
					setResult(1, intent);
					finish();
				}else{
					
					// Reached for RadioButton_7 and also for any other checked id, including -1 if
					// the group is cleared, so each of these returns "7天".
					bundle.putString("week", "7天");
					intent.putExtras(bundle);
					setResult(1, intent);
					finish();
				}
			}
		};
	
}
