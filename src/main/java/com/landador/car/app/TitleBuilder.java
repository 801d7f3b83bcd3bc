/*
 * The bar's title, its left and right texts and its left and right images are looked up once. Each
 * setter shows its part only when it is given content, hides it otherwise, and returns this so
 * calls can chain. Each click listener is set on both the text and the image of its side.
 */
package com.landador.car.app;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landador.car.R;

/**
 * Fills the title bar (layout include_titlebar) that each screen's layout includes.
 */
public class TitleBuilder {
	private final View titleView;
	private final TextView tvTitle;
	private final TextView tvLeft;
	private final ImageView ivLeft;
	private final TextView tvRight;
	private final ImageView ivRight;

	public TitleBuilder(Activity context) {
		this(context.findViewById(R.id.rl_titlebar));
	}

	public TitleBuilder(View titleView) {
		// Either the bar itself or a view that contains it is accepted; in the second case the bar
		// is searched for below the given view.
		this.titleView = titleView.getId() == R.id.rl_titlebar ? titleView : titleView.findViewById(R.id.rl_titlebar);
		tvTitle = (TextView) this.titleView.findViewById(R.id.titlebar_tv);
		tvLeft = (TextView) this.titleView.findViewById(R.id.titlebar_tv_left);
		ivLeft = (ImageView) this.titleView.findViewById(R.id.titlebar_iv_left);
		tvRight = (TextView) this.titleView.findViewById(R.id.titlebar_tv_right);
		ivRight = (ImageView) this.titleView.findViewById(R.id.titlebar_iv_right);
	}

	public TitleBuilder setTitleText(String text) {
		// Empty or null text hides the title with GONE, so it takes no space; the text is still
		// set.
		tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		tvTitle.setText(text);
		return this;
	}

	public TitleBuilder setLeftText(String text) {
		tvLeft.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		tvLeft.setText(text);
		return this;
	}

	public TitleBuilder setLeftImage(int resId) {
		// A resource id of 0 or below hides the image.
		ivLeft.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
		ivLeft.setImageResource(resId);
		return this;
	}

	public TitleBuilder setRightText(String text) {
		tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		tvRight.setText(text);
		return this;
	}

	public TitleBuilder setRightImage(int resId) {
		ivRight.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
		ivRight.setImageResource(resId);
		return this;
	}

	/**
	 * The same listener goes on the arrow and on the word, so a tap on either does the same thing.
	 */
	public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
		ivLeft.setOnClickListener(listener);
		tvLeft.setOnClickListener(listener);
		return this;
	}

	public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
		ivRight.setOnClickListener(listener);
		tvRight.setOnClickListener(listener);
		return this;
	}
}
