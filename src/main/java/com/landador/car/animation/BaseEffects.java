/*
 * Subclasses fill the set inside setupAnimation through getAnimatorSet, which returns the set
 * start has just made. getDuration gives 700 unless setDuration changed it, and setDuration
 * returns this so calls can chain.
 */
package com.landador.car.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * An entrance effect: start(view) sets the view back to rest, lets the subclass set up a new set of
 * animators and plays it.
 */
public abstract class BaseEffects {
	private static final int DURATION = 700;

	protected long mDuration = DURATION;

	private AnimatorSet mAnimatorSet;

	protected abstract void setupAnimation(View view);

	public void start(View view) {
		reset(view);
		mAnimatorSet = new AnimatorSet();
		// This must run after the new set is made, since the subclass adds its animators to
		// whatever getAnimatorSet returns.
		setupAnimation(view);
		mAnimatorSet.start();
	}

	public void reset(View view) {
		// The pivot is placed at the centre using the measured size, so a view that has not been
		// measured yet gets a pivot of 0,0.
		ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0f);
		ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0f);
		ViewHelper.setAlpha(view, 1);
		ViewHelper.setScaleX(view, 1);
		ViewHelper.setScaleY(view, 1);
		ViewHelper.setRotation(view, 0);
		ViewHelper.setRotationX(view, 0);
		ViewHelper.setRotationY(view, 0);
		ViewHelper.setTranslationX(view, 0);
		ViewHelper.setTranslationY(view, 0);
	}

	public AnimatorSet getAnimatorSet() {
		return mAnimatorSet;
	}

	public long getDuration() {
		return mDuration;
	}

	public BaseEffects setDuration(long duration) {
		this.mDuration = duration;
		return this;
	}
}
