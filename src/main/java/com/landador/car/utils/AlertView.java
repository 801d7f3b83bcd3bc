/*
 * Builds a Dialog in code: an optional title and message, a button for each label, and a cancel
 * button last. Each button dismisses the dialog before it calls the listener with its position.
 * With destructive {"X"} and others {"A", "B"}, the buttons report 0, 1 and 2, and cancel reports
 * -1.
 */
package com.landador.car.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog with a title, a message and one button per label; a tap closes it and calls the
 * listener with that button's position (destructive labels first, then the others; cancel is -1).
 */
public class AlertView {
	public enum Style {
		Alert
	}

	private final Dialog dialog;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, final OnItemClickListener listener) {
		dialog = new Dialog(context);
		// Back and outside taps do nothing, so only a button closes the dialog.
		dialog.setCancelable(false);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// Padding is in pixels, while the sizes passed to addText are in sp.
		root.setPadding(40, 30, 40, 30);
		root.setBackgroundColor(Color.WHITE);
		addText(root, title, 20);
		addText(root, msg, 16);
		List<String> labels = new ArrayList<String>();
		if (destructive != null) {
			labels.addAll(Arrays.asList(destructive));
		}
		if (others != null) {
			labels.addAll(Arrays.asList(others));
		}
		for (int i = 0; i < labels.size(); i++) {
			addButton(root, labels.get(i), i, listener);
		}
		if (cancel != null) {
			addButton(root, cancel, -1, listener);
		}
		dialog.setContentView(root);
	}

	private void addText(LinearLayout root, String text, int size) {
		// A null title or message adds no view at all.
		if (text == null) {
			return;
		}
		TextView tv = new TextView(root.getContext());
		tv.setText(text);
		tv.setTextSize(size);
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.CENTER);
		root.addView(tv);
	}

	private void addButton(LinearLayout root, String label, final int position, final OnItemClickListener listener) {
		Button button = new Button(root.getContext());
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onItemClick(AlertView.this, position);
				}
			}
		});
		root.addView(button);
	}

	public void show() {
		dialog.show();
	}
}
