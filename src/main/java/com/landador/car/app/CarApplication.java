package com.landador.car.app;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.landador.car.utils.PrefShared;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Creates the app's one Volley queue, gives PrefShared its context and readies the image loader.
 */
public class CarApplication extends Application {
	private static RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		requestQueue = Volley.newRequestQueue(this);
		PrefShared.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
