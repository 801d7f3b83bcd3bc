/*
 * Plays each view animation effect on one plain View under Robolectric and advances the main
 * looper's clock to check two things: that the effect's animator set runs for as long as its
 * longest child, and that it leaves the view's alpha, scale, rotation and translation at rest.
 * play drives each check. The second test disturbs the view and replays an effect, to see that
 * start resets the view and builds a fresh set.
 */
package com.landador.car.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseEffectsTest {
	private final View view = new View(Robolectric.setupActivity(Activity.class));

	/**
	 * Rest means alpha and both scales at 1, and the summed rotations and summed translations at
	 * 0, each within 0.001.
	 */
	private static void assertAtRest(String name, View v) {
		assertEquals(name, 1f, v.getAlpha(), 0.001f);
		assertEquals(name, 1f, v.getScaleX(), 0.001f);
		assertEquals(name, 1f, v.getScaleY(), 0.001f);
		assertEquals(name, 0f, v.getRotation() + v.getRotationX() + v.getRotationY(), 0.001f);
		assertEquals(name, 0f, v.getTranslationX() + v.getTranslationY(), 0.001f);
	}

	/** Plays the effect and checks that it runs just for its longest animator, ending at rest. */
	private void play(BaseEffects effect) {
		String name = effect.getClass().getSimpleName();
		effect.start(view);
		long longest = 0;
		for (com.nineoldandroids.animation.Animator a : effect.getAnimatorSet().getChildAnimations()) {
			longest = Math.max(longest, a.getDuration());
		}
		assertTrue(name, longest >= effect.getDuration());
		// Idling 50 ms short of the longest child and then 100 ms more brackets the end. For
		// example, a 700 ms child must still be running at 650 ms and must be done by 750 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longest - 50));
		assertTrue(name + " still running", effect.getAnimatorSet().isRunning());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(name + " ended", effect.getAnimatorSet().isRunning());
		assertAtRest(name, view);
	}

	@Test
	public void eachEffectEndsWithTheViewAtRest() {
		BaseEffects[] effects = { new Fall(), new NewsPaper(), new RotateBottom(), new RotateLeft(), new Shake(),
				new SideFall(), new Slit() };
		for (BaseEffects effect : effects) {
			play(effect);
		}
	}

	@Test
	public void secondPlayStartsFromRestAgain() {
		BaseEffects effect = new SideFall();
		play(effect);
		view.setAlpha(0.3f);
		view.setTranslationY(40);
		view.setRotationX(30);
		effect.start(view);
		// start must put translation and rotation back to rest at once, before any frame runs.
		assertEquals(0f, view.getTranslationY(), 0.001f);
		assertEquals(0f, view.getRotationX(), 0.001f);
		// Five children rather than ten shows that the second start replaced the set's children
		// instead of adding to them.
		assertEquals("a new set each play", 5, effect.getAnimatorSet().getChildAnimations().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(effect.getDuration() * 2));
		assertAtRest("second play", view);
	}
}
