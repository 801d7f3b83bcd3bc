/*
 * Walks the brand, model and series pickers under Robolectric and checks what reaches the form
 * that opened them, along with the brand list's letter index and pinned header. Each picker screen
 * is built from the exact intent its parent started for a result (opened) and tapped by list row
 * (tap). Its result is then handed back by hand (returns), innermost first, as the system would.
 * Row positions come from DatasUtils' left list, so brandRow and sectionRow follow that data.
 * CarBuyTest and others reuse these static helpers.
 */
package com.landador.car.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.TestBackend;
import com.landador.car.db.DatasUtils;
import com.landador.car.model.BladeView;
import com.landador.car.model.Car;
import com.landador.car.model.LeftPinnedHeaderListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Choosing brand, model and series, and the rules of the brand list it runs through. */
@RunWith(RobolectricTestRunner.class)
public class BrandChainTest {
	/**
	 * The brand list's rows, with brands and letter section rows mixed in list order, so an index
	 * here is the list position.
	 */
	private static final List<Car> ROWS = DatasUtils.getLeftDatas();

	@Test
	public void evaluationFormGetsTheChosenBrandModelAndSeries() {
		TestBackend.get();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.lin_Card).performClick();
		// Chain 1 picks 奥迪, its first model and its first series, then returns the brand list's
		// result to main.
		returns(main, choose(main, "奥迪", 0, 0, VehicleQueryActivity.class, ModelsToActivity.class,
				BrandChoiceActivity.class));
		assertEquals("奥迪", text(main, R.id.et_carBroad));
		assertEquals("A4L", text(main, R.id.et_carType));
		assertEquals("2015款 35 TFSI 自动标准型", text(main, R.id.et_carSystem));
	}

	/** The sell form's lin_Card runs chain 2, which hands back a series the catalogue cannot price, with no check. */
	@Test
	public void sellFormChainReturnsTheChoiceWithoutACheck() {
		TestBackend.get();
		DepartureActivity form = Robolectric.setupActivity(DepartureActivity.class);
		form.findViewById(R.id.lin_Card).performClick();
		returns(form, choose(form, "大众", 0, 1, VehicleQueryActivity2.class, ModelsToActivity2.class,
				BrandChoiceActivity2.class));
		assertEquals("大众", text(form, R.id.et_carBroad));
		assertEquals("朗逸", text(form, R.id.et_carType));
		assertEquals("2008款 2.0L 手动品雅版", text(form, R.id.et_carSystem));
	}

	@Test
	public void seriesTheCatalogueCannotPriceShowsTheServersMessageFirst() {
		TestBackend.get();
		// The M1 and M2 extras carry the brand and the model into the series screen.
		Intent intent = new Intent().putExtra("M1", "大众").putExtra("M2", "朗逸");
		BrandChoiceActivity series = Robolectric.buildActivity(BrandChoiceActivity.class, intent).setup().get();
		// Row 1 of 朗逸's series has no guide price. The screen shows the server's message and
		// finishes only after 确定, returning carSize but no arr_extra_type_name.
		tap(series, R.id.sizeListView, 1);
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(find(dialog, "该车系暂无指导价，暂不能估价"));
		assertFalse(series.isFinishing());
		find(dialog, "确定").performClick();
		assertTrue(series.isFinishing());
		assertEquals("2008款 2.0L 手动品雅版", shadowOf(series).getResultIntent().getStringExtra("carSize"));
		assertNull(shadowOf(series).getResultIntent().getStringExtra("arr_extra_type_name"));
	}

	@Test
	public void brandListOpensTheBrandsModelsAndHandsOnOnlyAChoiceMade() {
		VehicleQueryActivity brands = Robolectric.setupActivity(VehicleQueryActivity.class);
		tap(brands, R.id.left_pinned_list_view, brandRow("宝马"));
		Intent request = shadowOf(brands).getNextStartedActivityForResult().intent;
		assertEquals("宝马", request.getStringExtra("B1"));
		// A cancelled result leaves the brand list open. Only an OK result finishes it and passes
		// carSize through unchanged.
		shadowOf(brands).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertFalse(brands.isFinishing());
		shadowOf(brands).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("carSize", "X"));
		assertTrue(brands.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(brands).getResultCode());
		assertEquals("X", shadowOf(brands).getResultIntent().getStringExtra("carSize"));
	}

	@Test
	public void letterIndexJumpsToItsLettersSectionAndIgnoresLettersWithout() {
		new Instrumentation().setInTouchMode(true);
		VehicleQueryActivity brands = Robolectric.setupActivity(VehicleQueryActivity.class);
		idle();
		ListView list = (ListView) brands.findViewById(R.id.left_pinned_list_view);
		touchLetter((BladeView) brands.findViewById(R.id.left_blade_view), 'L');
		assertEquals(sectionRow("L"), list.getFirstVisiblePosition());
		// E has no section row in the data, so touching it must leave the list where L put it.
		touchLetter((BladeView) brands.findViewById(R.id.left_blade_view), 'E');
		assertEquals(sectionRow("L"), list.getFirstVisiblePosition());
	}

	@Test
	public void pinnedHeaderShowsTheTopRowsLetterAndIsPushedUpByTheNextSection() {
		VehicleQueryActivity brands = Robolectric.setupActivity(VehicleQueryActivity.class);
		ListView list = (ListView) brands.findViewById(R.id.left_pinned_list_view);
		View header = LayoutInflater.from(brands).inflate(R.layout.list_header_view, list, false);
		((LeftPinnedHeaderListView) list).setPinnedHeaderView(header);
		// Three scroll positions are checked. The first is just under A's section row. The second
		// is half a row short of B's section, where the header still shows A but is pushed above
		// top 0. The third is just past B's section.
		list.setSelectionFromTop(1, 0);
		idle();
		assertHeader(header, "A", true);
		list.setSelectionFromTop(sectionRow("B") - 1, -list.getChildAt(0).getHeight() / 2);
		idle();
		assertHeader(header, "A", false);
		list.setSelectionFromTop(sectionRow("B") + 1, 0);
		idle();
		assertHeader(header, "B", true);
	}

	private static void assertHeader(View header, String letter, boolean atTop) {
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals(letter, ((TextView) header.findViewById(R.id.header_text)).getText().toString());
		// A top of 0 means the header is fully pinned, and a negative top means the next section
		// is pushing it up.
		assertEquals(atTop, header.getTop() == 0);
		assertTrue(header.getTop() <= 0);
	}

	private static void touchLetter(BladeView blade, char letter) {
		// The letters split the blade's height into 26 equal bands, and the touch goes to the
		// middle of the letter's band. For L, at index 11, y = 11.5 × height / 26.
		float y = (letter - 'A' + 0.5f) * blade.getHeight() / 26;
		long now = SystemClock.uptimeMillis();
		blade.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		blade.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
		idle();
	}

	static int brandRow(String brand) {
		for (int i = 0; i < ROWS.size(); i++) {
			if (brand.equals(ROWS.get(i).getName())) {
				return i;
			}
		}
		// An unknown brand fails the test at once rather than yielding a bad position.
		throw new AssertionError(brand);
	}

	private static int sectionRow(String letter) {
		for (int i = 0; i < ROWS.size(); i++) {
			if (ROWS.get(i).isSection() && letter.equals(ROWS.get(i).getSectionStr())) {
				return i;
			}
		}
		throw new AssertionError(letter);
	}

	/** Taps a row of the screen's list once the list has it. */
	static void tap(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// Waits until the adapter holds the row, since lists filled from the backend are populated
		// later.
		TestBackend.waitFor(() -> list.getAdapter().getCount() > position);
		// No row view is passed, and the row's id is taken to be its position.
		list.performItemClick(null, position, position);
		idle();
	}

	/**
	 * Runs the brand list that from opened, then the brand's models and the model's series, tapping
	 * the given rows, and hands each result back; returns the brand list.
	 */
	static Activity choose(Activity from, String brand, int model, int series,
			Class<? extends Activity> brandsScreen, Class<? extends Activity> modelsScreen,
			Class<? extends Activity> seriesScreen) {
		Activity brands = opened(from, brandsScreen);
		tap(brands, R.id.left_pinned_list_view, brandRow(brand));
		Activity models = opened(brands, modelsScreen);
		tap(models, R.id.modelListView, model);
		Activity chosen = opened(models, seriesScreen);
		tap(chosen, R.id.sizeListView, series);
		// The series screen finishes only after its answer arrives, so this waits for it before
		// passing results upward.
		TestBackend.waitFor(chosen::isFinishing);
		// Results go back innermost first: series to models, then models to brands. The caller
		// then hands the brand list's result to from.
		returns(models, chosen);
		returns(brands, models);
		return brands;
	}

	/** The screen that from started for a result, made from that very intent. */
	static <T extends Activity> T opened(Activity from, Class<T> screen) {
		// peek leaves the request recorded so that returns can take it later with
		// getNextStartedActivityForResult.
		Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands the finished child's result to the screen that started it, as the system does. */
	static void returns(Activity from, Activity child) {
		assertTrue(child.isFinishing());
		// This consumes the request that from's shadow recorded, so each started-for-result screen
		// can be returned only once.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/** The system recreates the screen while its picker is open; the picker's result then reaches the new one. */
	static <T extends Activity> T returnsRecreated(ActivityController<T> from, Activity child) {
		// The request is taken before recreate, and the result goes to the new instance that
		// from.get() returns afterwards.
		Intent request = shadowOf(from.get()).getNextStartedActivityForResult().intent;
		from.recreate();
		shadowOf(from.get()).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
		return from.get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static View find(View view, String text) {
		// Depth-first, this returns the first TextView whose text equals text, or null if there is
		// none.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
