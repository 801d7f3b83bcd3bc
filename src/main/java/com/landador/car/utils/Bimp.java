/*
 * Static fields holding a count and picked images, shared by all code.
 */
package com.landador.car.utils;

import java.util.ArrayList;

public class Bimp {
	public static int max = 0;
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
