package com.landador.car.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landador.car.R;
import com.landador.car.TestBackend;
import com.landador.car.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The evaluation tab's banner and its turning on its own. */
@RunWith(RobolectricTestRunner.class)
public class ImageCycleViewTest {

	@Test
	public void evaluationTabBannerShowsTheServersImages() {
		TestBackend.get();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager_banner);
		TestBackend.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0
				&& ((ImageView) pager.getChildAt(0)).getDrawable() != null);
		// Three pages and three dots: one dot per banner image.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
		assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
	}

	@Test
	public void bannerTurnsWhileTheTabIsResumedAndMovesItsDot() {
		TestBackend.get();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager_banner);
		TestBackend.waitFor(() -> pager.getAdapter() != null);
		// dot reads back which drawable resource each dot was made from; icon_point_pre marks the
		// dot of the current page.
		assertEquals(R.drawable.icon_point_pre, dot(controller.get(), 0));
		// idleFor moves the main looper's clock 3 s and runs what falls due, so a turn scheduled
		// within that span moves the pager from page 0 to 1 and swaps the dots.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.icon_point, dot(controller.get(), 0));
		assertEquals(R.drawable.icon_point_pre, dot(controller.get(), 1));
		controller.pause();
		// Twice the span that gave one turn passes while paused, and the pager stays on page 1, so
		// the turning stops on pause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, pager.getCurrentItem());
	}

	private static int dot(MainActivity main, int index) {
		ImageView dot = (ImageView) ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildAt(index);
		return shadowOf(dot.getDrawable()).getCreatedFromResId();
	}
}
