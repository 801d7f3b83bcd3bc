/*
 * Entrance effect spinning the view three turns to upright while it grows from a tenth of full
 * size and fades in.
 */
package com.landador.car.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class NewsPaper extends BaseEffects{

	@Override
	protected void setupAnimation(View view) {
        // Each rotation keyframe is one full turn and keyframes are evenly spaced, so the view is
        // upright at every third of mDuration.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "rotation", 1080, 720, 360, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration*3/2),
                ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.5f, 1).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.5f, 1).setDuration(mDuration)
        );
	}
}
