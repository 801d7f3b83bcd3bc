/*
 * builder must be called first. It inflates the layout, keeps its views and creates the Dialog,
 * and every setter and show rely on those fields. Setting a button makes it visible, and the
 * divider is shown only when both buttons are visible.
 */
package com.landador.car.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.landador.car.R;

/**
 * A confirm dialog on layout view_alertdialog: a title, a message and up to two buttons; a tap
 * runs that button's listener and closes the dialog.
 */
public class AlertDialog {
	private final Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private TextView txtMsg;
	private Button btnNeg;
	private Button btnPos;
	private View imgLine;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		txtTitle = (TextView) view.findViewById(R.id.txt_title);
		txtMsg = (TextView) view.findViewById(R.id.txt_msg);
		btnNeg = (Button) view.findViewById(R.id.btn_neg);
		btnPos = (Button) view.findViewById(R.id.btn_pos);
		imgLine = view.findViewById(R.id.img_line);
		// These parts are hidden by default, so each appears only once its setter is called.
		txtTitle.setVisibility(View.GONE);
		btnNeg.setVisibility(View.GONE);
		btnPos.setVisibility(View.GONE);
		imgLine.setVisibility(View.GONE);
		dialog = new Dialog(context);
		// This is called before setContentView so the dialog gets no system title bar.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txtTitle.setText(title);
		txtTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txtMsg.setText(msg);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		bind(btnPos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bind(btnNeg, text, listener);
		return this;
	}

	private void bind(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener still gives a button that closes the dialog.
				if (listener != null) {
					listener.onClick(v);
				}
				// The dialog is dismissed after the listener, so the listener runs while the
				// dialog is still showing.
				dialog.dismiss();
			}
		});
		// This is recomputed on every bind, so the divider appears once the second button is set,
		// in whichever order they are set.
		imgLine.setVisibility(btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE
				? View.VISIBLE : View.GONE);
	}

	public void show() {
		dialog.show();
	}
}
