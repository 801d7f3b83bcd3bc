/*
 * Static fields holding process-wide login state; LOGIN_TYPE starts at 0, the strings null.
 */
package com.landador.car.model;

public class User {
	public static int LOGIN_TYPE = 0;
	public static String USER_IMG;
	public static String PHONT_ID;
	public static String LOGIN_SESSION;
	public static String LOGIN_PHONE;
	public static String LOGIN_CODE;
}
