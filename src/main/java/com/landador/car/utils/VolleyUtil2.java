package com.landador.car.utils;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.landador.car.model.User;

import java.util.Map;

/**
 * The login request: as VolleyUtil's, and it keeps the session cookie that the answer sets, which
 * every later VolleyUtil request sends back.
 */
public class VolleyUtil2 {

	public static void RequestPost(Context context, String url, String tag, Map<String, String> params,
			VolleyListenerInterface listener) {
		VolleyUtil.add(new VolleyUtil.SessionRequest(Request.Method.POST, url, params, listener) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String cookie = response.headers == null ? null : response.headers.get("Set-Cookie");
				if (cookie != null) {
					User.LOGIN_SESSION = cookie.split(";")[0];
				}
				return super.parseNetworkResponse(response);
			}
		}, tag);
	}
}
