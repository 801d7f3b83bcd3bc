package com.landador.car.ui.activity;

import android.app.Activity;

/**
 * 车辆品牌查询 for the sell-a-car form: the same brand list, leading to ModelsToActivity2.
 */
public class VehicleQueryActivity2 extends VehicleQueryActivity {
	@Override
	protected Class<? extends Activity> modelsScreen() {
		return ModelsToActivity2.class;
	}
}
