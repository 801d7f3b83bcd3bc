/*
 * Wraps the app's Volley requests and adds them, tagged, to CarApplication's shared queue. GET and
 * POST go through SessionRequest, a StringRequest that takes its form params and headers from
 * here. File uploads go through MultipartRequest, which builds its own multipart/form-data body.
 * Both kinds send the stored User.LOGIN_SESSION as a Cookie header and hand the response text to
 * the caller's VolleyListenerInterface.
 */
package com.landador.car.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.landador.car.app.CarApplication;
import com.landador.car.model.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's requests, all through the application's one Volley queue. Each carries the login
 * session that VolleyUtil2 kept from the login answer.
 */
public class VolleyUtil {

	public static void RequestGet(Context context, String url, String tag, VolleyListenerInterface listener) {
		// GET passes null params, so the request has no form body.
		add(new SessionRequest(Request.Method.GET, url, null, listener), tag);
	}

	public static void RequestPost(Context context, String url, String tag, Map<String, String> params,
			VolleyListenerInterface listener) {
		add(new SessionRequest(Request.Method.POST, url, params, listener), tag);
	}

	/** Posts the params as form fields and each file as a part named fileKey, in one multipart body. */
	public static void requestPost4File(String url, String tag, Map<String, String> params,
			VolleyListenerInterface listener, String fileKey, List<File> files) {
		add(new MultipartRequest(url, params, listener, fileKey, files), tag);
	}

	static void add(Request<String> request, String tag) {
		// The tag lets a caller cancel its pending requests through the queue.
		request.setTag(tag);
		CarApplication.getRequestQueue().add(request);
	}

	/**
	 * Builds a fresh map for each request; before any session is stored, requests go out without a
	 * Cookie header.
	 */
	static Map<String, String> sessionHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		if (User.LOGIN_SESSION != null) {
			headers.put("Cookie", User.LOGIN_SESSION);
		}
		return headers;
	}

	static class SessionRequest extends StringRequest {
		private final Map<String, String> params;

		SessionRequest(int method, String url, Map<String, String> params, VolleyListenerInterface listener) {
			super(method, url, listener.loadingListener(), listener.errorListener());
			this.params = params;
		}

		@Override
		protected Map<String, String> getParams() {
			return params;
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			return sessionHeaders();
		}
	}

	static class MultipartRequest extends Request<String> {
		/**
		 * Built from the time the request is created, so separate requests get different
		 * boundaries.
		 */
		private final String boundary = "----landador" + System.currentTimeMillis();
		private final Map<String, String> params;
		private final Response.Listener<String> listener;
		private final String fileKey;
		private final List<File> files;

		MultipartRequest(String url, Map<String, String> params, VolleyListenerInterface listener, String fileKey,
				List<File> files) {
			super(Method.POST, url, listener.errorListener());
			this.params = params;
			this.listener = listener.loadingListener();
			this.fileKey = fileKey;
			this.files = files;
		}

		@Override
		public String getBodyContentType() {
			return "multipart/form-data; boundary=" + boundary;
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			return sessionHeaders();
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			// Writes each param part, then each file part, then the closing boundary. With
			// boundary B, params {name: x} and one file a.JPEG, the body is --B, the header
			// name="name", a blank line and x; then --B, name=fileKey with filename="a.JPEG" and
			// Content-Type image/jpeg, a blank line and the file's bytes; then --B--. Every file
			// is read whole into memory.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				if (params != null) {
					for (Map.Entry<String, String> e : params.entrySet()) {
						write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
								+ "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n");
					}
				}
				if (files != null) {
					for (File file : files) {
						write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
								+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
						out.write(Files.readAllBytes(file.toPath()));
						write(out, "\r\n");
					}
				}
				write(out, "--" + boundary + "--\r\n");
			} catch (IOException e) {
				// A file that can't be read fails the request; AuthFailureError is the checked
				// exception that getBody may throw.
				throw new AuthFailureError(e.getMessage());
			}
			return out.toByteArray();
		}

		private static void write(ByteArrayOutputStream out, String s) throws UnsupportedEncodingException {
			// Boundaries, headers and values are sent as UTF-8.
			byte[] b = s.getBytes("UTF-8");
			out.write(b, 0, b.length);
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String parsed;
			try {
				// Decodes with the charset named in the response's Content-Type, and uses the
				// platform default when that charset isn't supported.
				parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			} catch (UnsupportedEncodingException e) {
				parsed = new String(response.data);
			}
			return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverResponse(String response) {
			// Volley calls this with the parsed text; failures go to the error listener passed to
			// super instead.
			listener.onResponse(response);
		}
	}
}
