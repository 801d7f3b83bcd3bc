package com.landador.car;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.landador.car.app.CarApplication;

import backend.Backend;

/** Starts the backend's stand-in once per class loader, points the app's HTTP clients at it, and waits for answers. */
public final class TestBackend {
	private static Backend backend;

	private TestBackend() {
	}

	public static synchronized Backend get() {
		try {
			if (backend == null) {
				backend = Backend.start();
			}
			backend.pointJvmAt();
			return backend;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The address of each request to a path under this one that the app finishes from now on, in order. */
	public static List<String> sentTo(String path) {
		List<String> urls = new CopyOnWriteArrayList<>();
		CarApplication.getRequestQueue().addRequestFinishedListener(r -> {
			if (r.getUrl().contains(path)) {
				urls.add(r.getUrl());
			}
		});
		return urls;
	}

	/** Idles the main looper until the condition holds (answers from Volley land there), or fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
