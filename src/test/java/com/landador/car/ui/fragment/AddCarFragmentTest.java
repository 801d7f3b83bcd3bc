package com.landador.car.ui.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.TestBackend;
import com.landador.car.app.CarApplication;
import com.landador.car.model.Departure;
import com.landador.car.ui.activity.CarDetailsActivity;
import com.landador.car.ui.activity.MainActivity;
import com.landador.car.ui.view.MeiTuanListView;
import com.landador.car.utils.PrefShared;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Articles;
import backend.Backend;
import backend.Listings;
import backend.Response;

@RunWith(RobolectricTestRunner.class)
public class AddCarFragmentTest {

	/** The main screen that openTab opened last. */
	private static ActivityController<MainActivity> shown;

	/** Opens a tab of the main screen as the tab bar does; its list view, once its answer landed if rows is true. */
	static MeiTuanListView openTab(int tab, boolean rows) {
		new Instrumentation().setInTouchMode(true);   // as on a phone: the header stays on top
		shown = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = shown.get();
		main.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MeiTuanListView list = (MeiTuanListView) main.findViewById(R.id.messageListView);
		TestBackend.waitFor(() -> !rows || list.getChildCount() > 2);
		return list;
	}

	/**
	 * The width of the bitmap the image view shows once Picasso delivered it (it batches results for 200 ms of the
	 * clock, which only moves when told): the stand-in's pictures are 64 wide.
	 */
	public static int shownWidth(ImageView image) {
		TestBackend.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return image.getDrawable() != null;
		});
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	/** Runs what, then waits until the app's request to path has finished, its answer delivered. */
	private static void answered(String path, Runnable what) {
		boolean[] done = { false };
		CarApplication.getRequestQueue().addRequestFinishedListener(r -> done[0] |= r.getUrl().endsWith(path));
		what.run();
		TestBackend.waitFor(() -> done[0]);
	}

	/** The main screen goes behind a row's page and comes back; returns once the tab's new answer from path landed. */
	static void comeBack(String path) {
		answered(path, () -> shown.pause().stop().restart().resume());
	}

	/** The title of each row the list holds, top first. */
	static List<String> titles(MeiTuanListView list, Function<Object, String> title) {
		List<String> titles = new ArrayList<>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			titles.add(title.apply(list.getItemAtPosition(i)));
		}
		return titles;
	}

	private static String saleTitle(Object row) {
		return ((Departure) row).getTitle_name();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void saleTabListsCarsAndARowOpensItsPage() throws Exception {
		TestBackend.get();
		PrefShared.getInstances().saveString("token", "u1");
		MeiTuanListView list = openTab(R.id.radio_add, true);
		View row = list.getChildAt(1);
		String series = text(row, R.id.title_name);
		row.findViewById(R.id.Wrop_pp).performClick();

		Intent open = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		String url = "https://www.carquote.example/interface/car_info/"
				+ ((Departure) list.getItemAtPosition(1)).getArticle_id() + "/?username=u1&flag=0";
		assertEquals(url, open.getStringExtra("Id"));
		CarDetailsActivity details = Robolectric.buildActivity(CarDetailsActivity.class, open).setup().get();
		assertEquals(url, shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(new String(new URL(url).openStream().readAllBytes(), UTF_8).contains(series));
		details.findViewById(R.id.titlebar_iv_left).performClick();
		assertTrue(details.isFinishing());

		List<String> rows = titles(list, AddCarFragmentTest::saleTitle);
		comeBack("/trade/sale_app/");
		assertEquals(rows, titles(list, AddCarFragmentTest::saleTitle));   // each row once, in the same order
		TestBackend.get().store.get(Listings.State.class, Listings.State::new).add(Map.of("car_series", "新上架"), List.of());
		comeBack("/trade/sale_app/");
		rows.add(0, "新上架");
		assertEquals(rows, titles(list, AddCarFragmentTest::saleTitle));
	}

	@Test
	public void rowsAddUnitsAndShowTimgForACarWithoutPicture() {
		Listings.State cars = TestBackend.get().store.get(Listings.State.class, Listings.State::new);
		cars.add(Map.of("car_series", "有图", "trip_mile", "3.5", "trade_times", "2"), List.of("/static/car_images/t.png"));
		cars.add(Map.of("car_series", "无图"), List.of());
		MeiTuanListView list = openTab(R.id.radio_add, true);
		View bare = list.getChildAt(1), pictured = list.getChildAt(2);
		assertEquals("3.5万公里", text(pictured, R.id.Kilometre));
		assertEquals("2次", text(pictured, R.id.Trading_times));
		assertEquals(64, shownWidth((ImageView) pictured.findViewById(R.id.car_image)));
		assertEquals(120, shownWidth((ImageView) bare.findViewById(R.id.car_image)));   // timg.png
	}

	/** Serves the answer at the path in the stand-in's place, opens the tab and sees its list stay empty once it landed. */
	static void assertAnswerDropped(int tab, String path, String answer) {
		Backend b = TestBackend.get();
		b.route("GET", path, r -> Response.text(answer));
		try {
			answered(path, () -> openTab(tab, false));
			assertEquals(1, ((MeiTuanListView) shown.get().findViewById(R.id.messageListView)).getCount());   // the header alone
		} finally {
			Listings.register(b);
			Articles.register(b);
		}
	}

	@Test
	public void aListingMissingAFieldDropsTheWholeAnswer() {
		String car = "{\"id\":1,\"car_series\":\"s\",\"car_image\":[],\"manufacture_date\":\"d\",\"trip_mile\":\"1\","
				+ "\"trade_times\":\"1\",\"register_date\":\"d\",\"car_color\":\"c\",\"car_internal_color\":\"c\"";
		assertAnswerDropped(R.id.radio_add, "/trade/sale_app/",
				"{\"results\":[" + car + ",\"city_of_car\":\"c\"}," + car + "}]}");
	}

	private static void touch(View v, int action, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
	}

	@Test
	public void pullFarEnoughRefreshesUntilTheFragmentEndsIt() {
		TestBackend.get();
		MeiTuanListView list = openTab(R.id.radio_add, true);
		List<String> rows = titles(list, AddCarFragmentTest::saleTitle);
		TextView tip = (TextView) list.findViewById(R.id.tv_pull_to_refresh);
		View header = (View) tip.getParent();
		int hidden = header.getPaddingTop();
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 40);
		touch(list, MotionEvent.ACTION_MOVE, 70);
		assertEquals(30 + hidden, header.getPaddingTop());   // the header follows half the pull
		touch(list, MotionEvent.ACTION_UP, 70);
		assertEquals("下拉刷新", tip.getText().toString());
		assertEquals(hidden, header.getPaddingTop());

		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 80);
		touch(list, MotionEvent.ACTION_MOVE, 210);
		assertEquals("松开刷新", tip.getText().toString());
		touch(list, MotionEvent.ACTION_UP, 210);
		assertEquals("正在刷新…", tip.getText().toString());
		assertEquals(0, header.getPaddingTop());
		TestBackend.waitFor(() -> header.getPaddingTop() == hidden);
		assertEquals("下拉刷新", tip.getText().toString());
		assertEquals(rows, titles(list, AddCarFragmentTest::saleTitle));
	}
}
