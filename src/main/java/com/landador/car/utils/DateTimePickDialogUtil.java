package com.landador.car.utils;

import android.app.Activity;
import android.widget.EditText;

public class DateTimePickDialogUtil {
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
	}

	public void dateTimePicKDialog(EditText inputDate) {
	}
}
