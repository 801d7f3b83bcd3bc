package com.landador.car.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (login data and the like), kept in one SharedPreferences file.
 * The application gives it its context at start.
 */
public class PrefShared {
	private static final String FILE = "landador_car";
	private static PrefShared instance;
	private static Context context;
	private final SharedPreferences sp;

	private PrefShared(Context context) {
		sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
		instance = null;
	}

	public static synchronized PrefShared getInstances() {
		if (instance == null) {
			instance = new PrefShared(context);
		}
		return instance;
	}

	public void saveString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public String getString(String key) {
		return sp.getString(key, null);
	}

	public void clearAllSpDates() {
		sp.edit().clear().commit();
	}
}
