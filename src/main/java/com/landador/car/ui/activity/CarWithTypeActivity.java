/*
 * A picker screen for the add-on type. Each of the four option views (qq1 to qq4) writes its label
 * under "value" into the Intent that started the activity, sets result code 1 and closes the
 * screen. The caller reads the label from the returned Intent. Leaving through the back title
 * button sets no result.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.app.TitleBuilder;

public class CarWithTypeActivity extends Activity implements View.OnClickListener {
	private TextView factoryPartsOption;
	private TextView factoryAccessoriesOption;
	private TextView nonFactoryOption;
	private TextView noAddOnOption;
	/**
	 * Holds the chosen option as "1" to "4" inside this activity only; the returned bundle carries
	 * just the text label.
	 */
	private String numType;
	
    private Context mContext;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartype_activity);
        mContext = this;
        
        initView();
        
        new TitleBuilder(this).setTitleText("加配类型").setLeftImage(R.drawable.back)
        .setLeftText("返回").setLeftOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
	}
	
	private void initView() {
		factoryPartsOption =(TextView)findViewById(R.id.qq1);
		factoryAccessoriesOption =(TextView)findViewById(R.id.qq2);
		nonFactoryOption =(TextView)findViewById(R.id.qq3);
		noAddOnOption =(TextView)findViewById(R.id.qq4);
		factoryPartsOption.setOnClickListener(this);
		factoryAccessoriesOption.setOnClickListener(this);
		nonFactoryOption.setOnClickListener(this);
		noAddOnOption.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The launching Intent is reused as the result, so any extras the caller put in come back
		// along with "value".
		Intent intent = getIntent();
 		switch (v.getId()) {
 		case R.id.qq4:
            numType = "4";
            bundle.putString("value", "无加配类型");
            intent.putExtras(bundle);
	        // The result code is 1, not RESULT_OK, so the caller must test for 1. Closing via the
	        // back button leaves RESULT_CANCELED.
	        setResult(1, intent);
			finish();
			break;
		case R.id.qq1:
            numType = "1";
            bundle.putString("value", "原厂配件加配");
            intent.putExtras(bundle);
	        setResult(1, intent);
			finish();
			break;
		case R.id.qq2:
            numType = "2";
            bundle.putString("value", "原厂精品加配");
            intent.putExtras(bundle);
	        setResult(1, intent);
			finish();
			break;
		case R.id.qq3:
            numType = "3";
            bundle.putString("value", "非原厂加配");
            intent.putExtras(bundle);
	        setResult(1, intent);
			finish();
			break;
		} 
    }
}
