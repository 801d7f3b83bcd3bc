/*
 * A picker screen for the purchase-year range. Checking a radio button in groupFirst puts the
 * matching label under "YEAR" into the launching Intent, sets result code 1 and closes the screen
 * on the first selection. Leaving through the back title button closes it without setting a
 * result, so the caller receives RESULT_CANCELED.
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

public class CarYearActivity extends Activity  {
	private RadioGroup groupFirst;
	private String numType;
    private RadioButton radio1First;
    private RadioButton radio2Second;
    private RadioButton radio3Last;
    private RadioButton radio4Fore;
    private RadioButton radio5Five;
	
    private Context mContext;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caryearactivity);
        mContext = this;
 
        initView();
        new TitleBuilder(this).setTitleText("购车年限").setLeftImage(R.drawable.back)
        .setLeftText("返回").setLeftOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
	}
	
    private void initView() {
    	 groupFirst = (RadioGroup) findViewById(R.id.groupFirst);
         // These button references are stored, but the listener compares checkedId against
         // resource ids and does not use them.
         radio1First =(RadioButton)findViewById(R.id.RadioButton_1);
         radio2Second =(RadioButton)findViewById(R.id.RadioButton_2);
         radio3Last =(RadioButton)findViewById(R.id.RadioButton_3);
         radio4Fore =(RadioButton)findViewById(R.id.RadioButton_4);
         radio5Five =(RadioButton)findViewById(R.id.RadioButton_5);
         groupFirst.setOnCheckedChangeListener(listenFirst);
    }

    
    /**
     * Each branch builds a fresh bundle and adds it to the launching Intent, so extras the caller
     * supplied are returned with "YEAR".
     */
    private  RadioGroup.OnCheckedChangeListener listenFirst = new RadioGroup.OnCheckedChangeListener() {
        @SuppressLint("ResourceAsColor") 
		@Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {  
	        Bundle bundle = new Bundle();
			Intent intent = getIntent();
	       if (checkedId == R.id.RadioButton_1) {
            // numType is set only for this first option and is never added to the result.
            numType = "4";
            bundle.putString("YEAR", "不限");
            intent.putExtras(bundle);
	        setResult(1, intent);
	        finish();
		} else if (checkedId == R.id.RadioButton_2) { 
            bundle.putString("YEAR", "3年内");
            intent.putExtras(bundle);
	        setResult(1, intent);
	        finish();
		} else if (checkedId == R.id.RadioButton_3) {
            bundle.putString("YEAR", "3~6年");
            intent.putExtras(bundle);
	        setResult(1, intent);
	        finish();
		} else if (checkedId == R.id.RadioButton_4) {
            bundle.putString("YEAR", "6~10年");
            intent.putExtras(bundle);
	        setResult(1, intent);
	        finish(); 
		} else {
			 bundle.putString("YEAR", "10年以上");
	         intent.putExtras(bundle);
	         setResult(1, intent);
	         finish();
		} 
       }
	};
}
