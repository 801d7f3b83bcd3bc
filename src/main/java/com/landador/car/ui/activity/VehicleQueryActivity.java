package com.landador.car.ui.activity;

import android.app.Activity;

/**
 * 车辆品牌查询
 */
public class VehicleQueryActivity extends Activity {
	
}
