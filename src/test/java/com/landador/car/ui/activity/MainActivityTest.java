/*
 * Checks the main screen's four-tab bar. The splash screen leads to MainActivity, and each bottom
 * button shows its tab with the matching title bar text. The last tab shown must still be the one
 * visible after the system recreates the screen. shownTab scans the container's children and fails
 * if more than one is visible.
 */
package com.landador.car.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * BUTTONS and TITLES pair by index: each button's tab shows the title at the same position.
	 */
	private static final int[] BUTTONS = { R.id.radio_evaluate, R.id.radio_add, R.id.radio_vocation, R.id.radio_me };
	private static final String[] TITLES = { "二手车估价", "发车出货", "行业形态", "个人中心" };

	/** The title of the one tab whose view shows in the container. */
	private static String shownTab(MainActivity main) {
		ViewGroup container = (ViewGroup) main.findViewById(R.id.fl_container);
		String shown = null;
		// Returns null when no child is visible.
		for (int i = 0; i < container.getChildCount(); i++) {
			View tab = container.getChildAt(i);
			if (tab.getVisibility() == View.VISIBLE) {
				assertNull("one tab at a time", shown);
				shown = ((TextView) tab.findViewById(R.id.titlebar_tv)).getText().toString();
			}
		}
		return shown;
	}

	private static void tap(MainActivity main, int button) {
		main.findViewById(button).performClick();
		// The main looper is run until idle so that the posted tab switch happens before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void splashLeadsToMainScreenWhoseTabsOpen() {
		TestBackend.get();
		WelcomActivity welcome = Robolectric.setupActivity(WelcomActivity.class);
		// The splash screen starts MainActivity only after a wait, so the test waits for the
		// queued Intent.
		TestBackend.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		for (int i = 0; i < BUTTONS.length; i++) {
			tap(main, BUTTONS[i]);
			assertEquals(TITLES[i], shownTab(main));
		}
	}

	@Test
	public void tabBarShowsTheTappedTabAlsoAfterTheSystemRecreatedTheScreen() {
		TestBackend.get();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		assertEquals(TITLES[0], shownTab(main));
		tap(main, R.id.radio_me);
		tap(main, R.id.radio_add);
		assertEquals(TITLES[1], shownTab(main));
		tap(main, R.id.radio_me);
		assertEquals(TITLES[3], shownTab(main));

		// After recreation the looper is idled again, and 个人中心, the tab tapped last, must still be
		// the one shown.
		main = screen.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TITLES[3], shownTab(main));
		tap(main, R.id.radio_evaluate);
		assertEquals(TITLES[0], shownTab(main));
		// After recreation and a switch back, the container holds exactly three tab views.
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.fl_container)).getChildCount());
	}
}
