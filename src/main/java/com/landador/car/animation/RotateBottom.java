/*
 * Entrance effect that tips the view up from edge-on about its horizontal axis while it rises 300
 * pixels into place and fades in.
 */
package com.landador.car.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class RotateBottom extends BaseEffects{

	@Override
	protected void setupAnimation(View view) {
        // Alpha lasts 1.5 times mDuration, so the fade ends after the motion.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", 90, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "translationY", 300, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration*3/2)
        );
	}
}
