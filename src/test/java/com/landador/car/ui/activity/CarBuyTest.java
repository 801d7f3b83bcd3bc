/*
 * Exercises the want-to-buy form under Robolectric. Each form row opens a picker screen built from
 * the started intent, the picker's choice is handed back with BrandChainTest's helpers, and
 * submitting sends a request that the backend records in WantedBuy.State's wanted list. The tests
 * check the codes and joined strings sent for picked labels, the multi-choice pickers' joining and
 * empty alerts, recreation while a picker is open, and the form's alerts before and after the
 * server answers.
 */
package com.landador.car.ui.activity;

import static com.landador.car.ui.activity.BrandChainTest.brandRow;
import static com.landador.car.ui.activity.BrandChainTest.find;
import static com.landador.car.ui.activity.BrandChainTest.idle;
import static com.landador.car.ui.activity.BrandChainTest.opened;
import static com.landador.car.ui.activity.BrandChainTest.returns;
import static com.landador.car.ui.activity.BrandChainTest.returnsRecreated;
import static com.landador.car.ui.activity.BrandChainTest.tap;
import static com.landador.car.ui.activity.BrandChainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.TestBackend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.WantedBuy;

/** The want-to-buy form, its pickers' codes and joined choices, and its alerts. */
@RunWith(RobolectricTestRunner.class)
public class CarBuyTest {

	@Test
	public void filledThroughEveryPickerTheRequestReachesTheServerAndTheFormClears() {
		// sent grows by one map for each request the backend records, and its size before a submit
		// marks where the new one lands.
		List<Map<String, String>> sent = requests();
		List<String> urls = TestBackend.sentTo("/submit-wanted");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.show).performClick();
		// The show button's dialog offers 求购, which starts the form.
		find(dialog(), "求购").performClick();
		CarBuyActivity form = Robolectric.buildActivity(CarBuyActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		form.findViewById(R.id.lin_01).performClick();
		Activity brands = opened(form, BuyPaiActivity.class);
		// Row 1 of 大众's models is 帕萨特. The models list returns straight to the brand list, which
		// then returns to the form.
		tap(brands, R.id.left_pinned_list_view, brandRow("大众"));
		Activity models = opened(brands, BuyCarSizeActivity.class);
		tap(models, R.id.modelListView, 1);
		returns(brands, models);
		returns(form, brands);
		pick(form, R.id.lin_02, CarYearActivity.class, R.id.RadioButton_3);
		// Color rows 0 and 1 are ticked, which are later sent as 黑色 白色.
		returns(form, tick(opened(clicked(form, R.id.lin_03), BuyColorActivity.class), 0, 1));
		pick(form, R.id.lin_04, CarPricesActivity.class, R.id.RadioButton_2);
		pick(form, R.id.lin_05, CarDataActivity.class, R.id.RadioButton_7);
		pick(form, R.id.lin_09, BoxActivity.class, R.id.RadioButton_3);
		// City rows 1 and 3 are ticked, which are later sent as 上海 深圳.
		returns(form, tick(opened(clicked(form, R.id.et_withType), CityChangeActivity.class), 1, 3));
		((TextView) form.findViewById(R.id.et_tell)).setText("13912345678");
		// These two check boxes make up the remarks, each label after two spaces.
		form.findViewById(R.id.CheckBox_1).performClick();
		form.findViewById(R.id.CheckBox_4).performClick();
		assertEquals("帕萨特", text(form, R.id.et_carModels));

		int before = sent.size();
		form.findViewById(R.id.titlebar_iv_right).performClick();
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(before + 1, sent.size());
		assertEquals(List.of("https://www.carsite.example/interface/wanted-buy/submit-wanted"), urls);
		// The picked radio n is sent as code n: RadioButton_3 gives year_type 3, RadioButton_2
		// gives price_type 2 and RadioButton_7 gives valid_line 7. The gearbox and the
		// multi-choice fields are sent as text.
		assertEquals(Map.of("car_brand", "大众", "car_models", "帕萨特", "year_type", "3", "color_list", "黑色 白色",
				"price_type", "2", "valid_line", "7", "gearbox_type", "自动", "wanted_tel", "13912345678",
				"area_list", "上海 深圳", "remarks", "无重大事故  原厂漆"), sent.get(before));
		find(dialog(), "确定").performClick();
		// After 确定, the listed fields clear and image_003 shows again.
		for (int id : new int[] { R.id.et_carType, R.id.et_year, R.id.et_color, R.id.et_collect, R.id.skeleton }) {
			assertEquals("", text(form, id));
		}
		assertEquals(View.VISIBLE, form.findViewById(R.id.image_003).getVisibility());
	}

	@Test
	public void aPickersChoiceLandsInTheFormAfterTheSystemRecreatedIt() {
		ActivityController<CarBuyActivity> form = Robolectric.buildActivity(CarBuyActivity.class).setup();
		Activity years = opened(clicked(form.get(), R.id.lin_02), CarYearActivity.class);
		((RadioButton) years.findViewById(R.id.RadioButton_3)).performClick();
		// The year picker's third choice, shown as 3~6年, must reach the recreated form.
		assertEquals("3~6年", text(returnsRecreated(form, years), R.id.et_year));
	}

	/** Each picker's n-th choice is sent as code n; past the year and price lists' ends they stay on the last. */
	@Test
	public void pickedLabelsAreSentAsTheirCodes() {
		List<Map<String, String>> sent = requests();
		CarBuyActivity form = filledForm("13912345678");
		int[] radios = { R.id.RadioButton_1, R.id.RadioButton_2, R.id.RadioButton_3, R.id.RadioButton_4,
				R.id.RadioButton_5, R.id.RadioButton_6, R.id.RadioButton_7 };
		for (int i = 0; i < radios.length; i++) {
			// The year and price pickers stop at RadioButton_5, so i from 4 upward reuses it and
			// code 5. The valid-line picker has all seven choices.
			pick(form, R.id.lin_02, CarYearActivity.class, radios[Math.min(i, 4)]);
			pick(form, R.id.lin_04, CarPricesActivity.class, radios[Math.min(i, 4)]);
			pick(form, R.id.lin_05, CarDataActivity.class, radios[i]);
			Map<String, String> request = submit(form, sent);
			assertEquals(String.valueOf(Math.min(i, 4) + 1), request.get("year_type"));
			assertEquals(String.valueOf(Math.min(i, 4) + 1), request.get("price_type"));
			assertEquals(String.valueOf(i + 1), request.get("valid_line"));
		}
	}

	@Test
	public void multiChoicePickersJoinTheTickedRowsInListOrderAndAlertWhenNoneIs() {
		TestBackend.get();
		Activity colors = Robolectric.setupActivity(BuyColorActivity.class);
		// Tapping 完成 with nothing ticked alerts and keeps the picker open.
		assertAlerted(tick(colors));
		// Rows are tapped in the order 2, 0, 1, 1, so row 1 is toggled twice and ends unticked.
		// The result code is 1, and the rows are joined in list order (0 then 2), each followed by
		// a space, not in tap order.
		tick(colors, 2, 0, 1, 1);
		assertEquals(1, shadowOf(colors).getResultCode());
		assertEquals("黑色 银灰色 ", shadowOf(colors).getResultIntent().getStringExtra("options"));

		Activity cities = Robolectric.setupActivity(CityChangeActivity.class);
		assertAlerted(tick(cities));
		tick(cities, 2, 0);
		assertEquals("北京 广州 ", shadowOf(cities).getResultIntent().getStringExtra("city"));

		CarBuyActivity form = Robolectric.setupActivity(CarBuyActivity.class);
		form.findViewById(R.id.CheckBox_7).performClick();
		form.findViewById(R.id.CheckBox_2).performClick();
		// The check boxes join in a fixed order of their own rather than in click order, and
		// unticking one removes its label.
		assertEquals("  一手车  可按揭", text(form, R.id.skeleton));
		form.findViewById(R.id.CheckBox_7).performClick();
		assertEquals("  一手车", text(form, R.id.skeleton));
	}

	@Test
	public void emptyFieldAlertsAndTheServersRefusalIsShownWithTheFormKept() {
		List<Map<String, String>> sent = requests();
		// An empty phone trips the 你的选项未空 alert before any request is made.
		CarBuyActivity form = filledForm("");
		form.findViewById(R.id.titlebar_iv_right).performClick();
		assertNotNull(find(dialog(), "你的选项未空"));
		find(dialog(), "确定").performClick();

		((TextView) form.findViewById(R.id.et_tell)).setText("1391234");
		int before = sent.size();
		form.findViewById(R.id.titlebar_iv_right).performClick();
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(find(dialog(), "手机号格式不正确"));
		assertEquals(before, sent.size());
		find(dialog(), "确定").performClick();
		assertEquals("自动", text(form, R.id.et_biansu));
	}

	private static List<Map<String, String>> requests() {
		return TestBackend.get().store.get(WantedBuy.State.class, WantedBuy.State::new).wanted;
	}

	/** A form whose every field but the pickers' codes is typed in, with this phone. */
	private static CarBuyActivity filledForm(String tel) {
		// The shown fields get typed text directly, without going through any picker.
		CarBuyActivity form = Robolectric.setupActivity(CarBuyActivity.class);
		int[] ids = { R.id.et_carType, R.id.et_carModels, R.id.et_year, R.id.et_color, R.id.et_price,
				R.id.et_effective, R.id.et_biansu, R.id.et_collect, R.id.skeleton, R.id.et_tell };
		String[] values = { "宝马", "不限", "不限", "黑色", "不限", "1天", "自动", "北京", "一手车", tel };
		for (int i = 0; i < ids.length; i++) {
			((TextView) form.findViewById(ids[i])).setText(values[i]);
		}
		return form;
	}

	private static Map<String, String> submit(CarBuyActivity form, List<Map<String, String>> sent) {
		int before = sent.size();
		form.findViewById(R.id.titlebar_iv_right).performClick();
		// Waits until the backend records one more request, and returns that one.
		TestBackend.waitFor(() -> sent.size() > before);
		return sent.get(before);
	}

	private static Activity clicked(Activity form, int id) {
		form.findViewById(id).performClick();
		return form;
	}

	/** Opens a row's radio picker, checks one choice and hands the result back to the form. */
	private static void pick(Activity form, int row, Class<? extends Activity> picker, int radio) {
		Activity screen = opened(clicked(form, row), picker);
		((RadioButton) screen.findViewById(radio)).performClick();
		returns(form, screen);
	}

	/** Taps these rows' check boxes of a multi-choice picker once it lists them, then taps 完成. */
	private static Activity tick(Activity picker, int... rows) {
		ListView list = (ListView) picker.findViewById(R.id.gview);
		for (int row : rows) {
			// List children exist only once laid out, so each row waits for its child. The index
			// counts laid-out children, so the row must be on screen.
			TestBackend.waitFor(() -> list.getChildCount() > row);
			list.getChildAt(row).findViewById(R.id.radio1First).performClick();
		}
		picker.findViewById(R.id.titlebar_tv_right).performClick();
		return picker;
	}

	/** The picker stays open with the 你的选项未空 alert, which is then dismissed. */
	private static void assertAlerted(Activity picker) {
		assertFalse(picker.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(find(dialog(), "你的选项未空"));
		find(dialog(), "确定").performClick();
	}

	private static View dialog() {
		Dialog latest = ShadowDialog.getLatestDialog();
		// Idles the main looper before the dialog's view tree is read, so its contents are in
		// place.
		idle();
		return latest.getWindow().getDecorView();
	}
}
