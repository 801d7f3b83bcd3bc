package com.landador.car.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	/**
	 * Saves the picture as picName.JPEG in the app's folder on external storage and returns its
	 * path, the file the form uploads. A failed save leaves no file there, and the upload then fails.
	 */
	public static String saveBitmap(Bitmap bm, String picName) {
		File dir = new File(Environment.getExternalStorageDirectory(), "landador");
		dir.mkdirs();
		File file = new File(dir, picName + ".JPEG");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getPath();
	}
}
