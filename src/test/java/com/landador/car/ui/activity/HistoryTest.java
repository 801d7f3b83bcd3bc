/*
 * Checks the evaluation history against Evaluations.State. Evaluations are produced with
 * EvaluationTest.priced for a new phone. HistoryActivity is then opened, either from the 我的 tab or
 * directly, and its ListView rows are compared with the stored evaluations. A row's button opens
 * HistoricalDetailsActivity, whose fields and feedback are checked against the matching
 * evaluation. Row positions always skip the list's header views.
 */
package com.landador.car.ui.activity;

import static com.landador.car.ui.activity.AccountsTest.dialogText;
import static com.landador.car.ui.activity.AccountsTest.next;
import static com.landador.car.ui.activity.BrandChainTest.idle;
import static com.landador.car.ui.activity.BrandChainTest.text;
import static com.landador.car.ui.activity.EvaluationTest.loggedIn;
import static com.landador.car.ui.activity.EvaluationTest.priced;
import static com.landador.car.ui.activity.EvaluationTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.TestBackend;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Evaluations;

/** The evaluation history: 我的 → 浏览历史 lists the user's evaluations, a row opens its details. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	/**
	 * Each test uses its own phone number, so of(phone) lists only that test's evaluations.
	 */
	private Evaluations.State evaluations;

	@Before
	public void backend() {
		evaluations = TestBackend.get().store.get(Evaluations.State.class, Evaluations.State::new);
	}

	@Test
	public void historyListsBothEvaluationsAndARowsDetailsKeepTheirFeedback() {
		MainActivity main = loggedIn("13900000100");
		priced(main, R.id.et_Travel_mileage, "3");
		// Two evaluations that differ only in mileage, 3 and then 8. The history shows the later
		// one first.
		priced(main, R.id.et_Travel_mileage, "8");
		List<Evaluations.Evaluation> kept = evaluations.of("13900000100");
		main.findViewById(R.id.radio_me).performClick();
		idle();
		main.findViewById(R.id.history_mine).performClick();
		HistoryActivity history = next(main, HistoryActivity.class);
		ListView list = (ListView) history.findViewById(R.id.history_item);
		// The adapter count includes the headers, so this waits for the two rows plus the headers.
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount());
		assertEquals("8万公里", rowText(row(list, 0), R.id.his_carFoot));
		View older = row(list, 1);
		assertEquals("3万公里", rowText(older, R.id.his_carFoot));

		// isShaBi in the older row (3万公里) opens that evaluation's details.
		older.findViewById(R.id.isShaBi).performClick();
		HistoricalDetailsActivity details = next(history, HistoricalDetailsActivity.class);
		assertEquals("3万公里", text(details, R.id.mileage));
		set(details, R.id.Price_much, "15.5");
		details.findViewById(R.id.submit_tijiap).performClick();
		TestBackend.waitFor(() -> dialogText().contains("提交成功，谢谢"));
		// The feedback sent from the 3万公里 row must appear on kept.get(1), and kept.get(0) must
		// receive none.
		assertEquals("15.5", kept.get(1).feedback.get(0).get("price_real"));
		assertTrue(kept.get(0).feedback.isEmpty());
	}

	@Test
	public void aUserWithNoEvaluationsSeesTheEmptyNotice() {
		loggedIn("13900000101");
		HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
		// With no evaluations, bgListView shows as the empty notice and the adapter holds only the
		// headers.
		TestBackend.waitFor(() -> history.findViewById(R.id.bgListView).getVisibility() == View.VISIBLE);
		ListView list = (ListView) history.findViewById(R.id.history_item);
		assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
	}

	/** An unregistered car with both fees: the row's day, then each value in its place, the alert and the share. */
	@Test
	public void aRowShowsItsDayAndItsDetailsShowEveryValueInPlace() {
		MainActivity main = loggedIn("13900000102");
		// Unregistered, with an extra fee of 2 and an accident fee of 1.
		priced(main, R.id.et_ontheCar, "未上牌", R.id.et_withType, "原厂配件加配", R.id.et_withPrice, "2",
				R.id.et_accident, "1");
		Evaluations.Evaluation kept = evaluations.of("13900000102").get(0);
		Map<String, String> f = kept.fields;
		HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
		ListView list = (ListView) history.findViewById(R.id.history_item);
		TestBackend.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		View row = row(list, 0);
		// The row shows only the date part of create_time, the text before the first space.
		assertEquals(f.get("create_time").split(" ")[0], rowText(row, R.id.his_carDoor));

		row.findViewById(R.id.isShaBi).performClick();
		HistoricalDetailsActivity details = next(history, HistoricalDetailsActivity.class);
		assertEquals(f.get("car_series") + f.get("car_models") + "(指导价:" + f.get("reference_price") + "万元)",
				text(details, R.id.Melt_the));
		assertEquals("未上牌", text(details, R.id.Theregistration_date));
		// The two fees are shown in different exact formats: "1.00 万元" with a space and "2.00万元"
		// without one.
		assertEquals("1.00 万元", text(details, R.id.Accidentreferto));
		assertEquals("2.00万元", text(details, R.id.The_guided));
		int[] table = { R.id.Xiaoyi, R.id.Xiaoer, R.id.Xiaosan };
		for (int line = 1; line <= 3; line++) {
			StringBuilder prices = new StringBuilder();
			for (int g = 1; g <= 5; g++) {
				prices.append(line == 3 && g == 5 ? "" : f.get("price_" + line + g) + "万").append('|');
			}
			assertEquals(prices.toString(), cells(details, table[line - 1]));
		}
		assertEquals(View.VISIBLE, details.findViewById(R.id.Xiaosan).getVisibility());

		details.findViewById(R.id.submit_tijiap).performClick();
		// Without a price, submitting only alerts and keeps no feedback.
		assertTrue(dialogText().contains("请输入实际采购价"));
		assertTrue(kept.feedback.isEmpty());
		details.findViewById(R.id.titlebar_tv_right).performClick();
		Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(f.get("eval_title") + " " + f.get("share_url"), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The list's row of this evaluation; the pull header comes before the rows. */
	private static View row(ListView list, int position) {
		// The headers come first in the adapter, so the position is shifted past them.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The price cells of a row of the price table, after its name. */
	private static String cells(HistoricalDetailsActivity details, int line) {
		ViewGroup row = (ViewGroup) details.findViewById(line);
		StringBuilder s = new StringBuilder();
		// Starts at child 1 because child 0 holds the row's name.
		for (int i = 1; i < row.getChildCount(); i++) {
			s.append(((TextView) row.getChildAt(i)).getText()).append('|');
		}
		return s.toString();
	}
}
