/*
 * Plain holder of a Bitmap and a file path, set independently.
 */
package com.landador.car.utils;

import android.graphics.Bitmap;

public class ImageItem {
	private Bitmap bitmap;
	private String imagePath;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
