/*
 * Turns Volley's two callbacks into one subclass. loadingListener passes the response body to
 * onMySuccess, and errorListener passes failures to onMyError.
 */
package com.landador.car.utils;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;

/**
 * Carries a request's answer or error to the screen that made it.
 */
public abstract class VolleyListenerInterface {
	public Context mContext;

	public VolleyListenerInterface(Context context) {
		this.mContext = context;
	}

	public abstract void onMySuccess(String result) throws JSONException;

	public abstract void onMyError(VolleyError error);

	public Response.Listener<String> loadingListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					onMySuccess(response);
				} catch (JSONException e) {
					// A JSON parse failure in the subclass reaches onMyError wrapped as a
					// VolleyError, like a network error.
					onMyError(new VolleyError(e));
				}
			}
		};
	}

	public Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onMyError(error);
			}
		};
	}
}
