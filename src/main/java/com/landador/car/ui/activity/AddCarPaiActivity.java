package com.landador.car.ui.activity;

import android.content.Intent;

/**
 * The brand list for the feedback forms: a tapped brand goes straight back as "value".
 */
public class AddCarPaiActivity extends VehicleQueryActivity {
	@Override
	protected void brandChosen(String brand) {
		setResult(RESULT_OK, new Intent().putExtra("value", brand));
		finish();
	}
}
