/*
 * Entrance effect that opens the view like a door from edge-on while it grows from nothing and
 * fades in.
 */
package com.landador.car.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Slit extends BaseEffects{

	@Override
	protected void setupAnimation(View view) {
        // With five evenly spaced keyframes, rotationY stays near 88 degrees for the first half
        // and only then swings open, while scale pauses at 0.9 between half and three quarters.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "rotationY", 90, 88, 88, 45, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 0.4f, 0.8f, 1).setDuration(mDuration * 3 / 2),
                ObjectAnimator.ofFloat(view, "scaleX", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "scaleY", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(mDuration)
        );
	}

}
