package com.landador.car.utils;

public class StringUtils {
	/** False for null and for "". */
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
