package com.landador.car.utils;

import android.graphics.Bitmap;

public class FileUtils {
	public static String saveBitmap(Bitmap bm, String picName) {
		return null;
	}
}
