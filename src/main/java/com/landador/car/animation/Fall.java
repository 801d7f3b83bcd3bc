/*
 * Entrance effect: the view shrinks from twice its size to normal while fading in from
 * transparent.
 */
package com.landador.car.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Fall extends BaseEffects{

	@Override
	protected void setupAnimation(View view) {
        // Alpha runs 1.5 times mDuration, e.g. 700 becomes 1050, so the fade outlasts the shrink.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 2, 1.5f, 1).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "scaleY", 2, 1.5f, 1).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2)
        );
	}

}
