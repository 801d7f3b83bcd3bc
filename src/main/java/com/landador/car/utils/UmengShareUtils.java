package com.landador.car.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares an evaluation through the device's share sheet: its title and its page's address, the
 * "Url" preference that the result and detail screens save before sharing.
 */
public class UmengShareUtils {
	private final Activity activity;
	private final String title;

	public UmengShareUtils(Activity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	public void share() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, title + " " + PrefShared.getInstances().getString("Url"));
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}

	/**
	 * The screens hand on every activity result here. The share sheet needs no sign-in, so no
	 * result is waited for and there is nothing to do with one.
	 */
	public void authSSO(int requestCode, int resultCode, Intent data) {
	}
}
