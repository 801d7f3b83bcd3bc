package com.landador.car.utils;

import android.app.Activity;
import android.content.Intent;

public class UmengShareUtils {
	public UmengShareUtils(Activity activity, String title) {
	}

	public void share() {
	}

	public void authSSO(int requestCode, int resultCode, Intent data) {
	}
}
