package com.landador.car.ui.activity;

import android.app.Activity;

/**
 * The want-to-buy form's brand list: the same brand list, leading to BuyCarSizeActivity (the
 * brand's models, or 不限), whose choice it hands back.
 */
public class BuyPaiActivity extends VehicleQueryActivity {
	@Override
	protected Class<? extends Activity> modelsScreen() {
		return BuyCarSizeActivity.class;
	}
}
