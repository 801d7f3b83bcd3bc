/*
 * Entrance effect in which the view shrinks from double size, straightens from a 25 degree tilt
 * and slides 80 pixels leftward into place while fading in.
 */
package com.landador.car.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SideFall extends BaseEffects{


	@Override
	protected void setupAnimation(View view) {
        // All motion finishes at mDuration; only alpha runs longer, at 1.5 times.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 2, 1.5f, 1).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "scaleY", 2, 1.5f, 1).setDuration(mDuration),
                ObjectAnimator.ofFloat(view,  "rotation", 25, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view,  "translationX", 80, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view,  "alpha", 0, 1).setDuration(mDuration*3/2)
        );
		
	}

}
