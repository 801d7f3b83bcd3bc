/*
 * Drives the evaluation form on MainActivity and checks three things against each other: what the
 * form submits, what the backend keeps in Evaluations.State under the user's phone, and what the
 * result screen CarSubmitActivity shows. Each test logs in a phone number of its own through
 * loggedIn. It then fills the form, either through the real pickers or by typing texts straight
 * into the fields with fill and set. submitted clicks submit, waits for the started Intent and
 * returns it, and submit builds the result screen from that Intent. The picker, price and text
 * helpers are package-visible because the history and sell-car tests reuse them.
 */
package com.landador.car.ui.activity;

import static com.landador.car.ui.activity.AccountsTest.dialogText;
import static com.landador.car.ui.activity.AccountsTest.logIn;
import static com.landador.car.ui.activity.AccountsTest.tapDialog;
import static com.landador.car.ui.activity.BrandChainTest.choose;
import static com.landador.car.ui.activity.BrandChainTest.opened;
import static com.landador.car.ui.activity.BrandChainTest.returns;
import static com.landador.car.ui.activity.BrandChainTest.returnsRecreated;
import static com.landador.car.ui.activity.BrandChainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.TestBackend;
import com.landador.car.db.ColorDB;
import com.landador.car.model.User;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Accounts;
import backend.Evaluations;

/** Evaluating a used car on the 估价 tab, its result screen with feedback and share, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
	/**
	 * Series text that fill types in. The result title is this text with the model and guide price
	 * appended directly after it, with no space.
	 */
	private static final String SERIES = "2015款 35 TFSI 自动标准型";
	/**
	 * Backend state that the assertions read. Each test uses a different phone number, so
	 * of(phone) returns only that test's evaluations.
	 */
	private Evaluations.State evaluations;

	@Before
	public void backend() {
		// Re-read before each test so that the assertions look at the same Evaluations.State
		// object the backend's store hands out.
		evaluations = TestBackend.get().store.get(Evaluations.State.class, Evaluations.State::new);
	}

	@Test
	public void evaluateACarThroughEveryPickerAndSeeItsPrices() {
		MainActivity main = loggedIn("13900000050");
		// Opens the brand chain. choose taps the brand's row, then model 0 and series 0 across the
		// three screens, and returns hands the choice back to the form.
		main.findViewById(R.id.lin_Card).performClick();
		returns(main, choose(main, "奥迪", 0, 0, VehicleQueryActivity.class, ModelsToActivity.class,
				BrandChoiceActivity.class));
		main.findViewById(R.id.et_carDate).performClick();
		// Months count from 0, so (2015, 3, 10) is kept as manufacture_date 2015-04-10.
		pickDate(2015, 3, 10);
		main.findViewById(R.id.et_ontheCar).performClick();
		// The registration field first opens a dialog of its own. Its btn_pos button leads on to
		// the date picker, and (2015, 5, 1) then becomes 2015-06-01.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		pickDate(2015, 5, 1);
		set(main, R.id.et_Travel_mileage, "3", R.id.et_withPrice, "1", R.id.et_accident, "0.5");
		main.findViewById(R.id.et_carColor).performClick();
		// Cell 1 of the body colour grid is 白色 and cell 2 of the interior grid is 棕色. The values
		// come from each screen's loaded adapter.
		assertEquals("白色", pickColour(main, CarColorActivity.class, 1));
		main.findViewById(R.id.et_nteriorColor).performClick();
		assertEquals("棕色", pickColour(main, CarNeitherActivity.class, 2));
		main.findViewById(R.id.et_withType).performClick();
		CarWithTypeActivity type = opened(main, CarWithTypeActivity.class);
		// The qq1 option is kept as extra_type_name "0".
		type.findViewById(R.id.qq1).performClick();
		returns(main, type);
		main.findViewById(R.id.et_city).performClick();
		// Province row 4 and city row 1 give city "广东 深圳".
		pickPlace(4, 1);

		CarSubmitActivity result = submit(main);
		Map<String, String> kept = evaluations.of("13900000050").get(0).fields;
		// The kept fields are joined with "|" so that a single mismatch shows all of them at once.
		assertEquals("2015-04-10|2015-06-01|白色|棕色|0|1.00|0.50|广东 深圳", kept.get("manufacture_date") + "|"
				+ kept.get("register_date") + "|" + kept.get("car_color") + "|" + kept.get("car_internal_color") + "|"
				+ kept.get("extra_type_name") + "|" + kept.get("extra_config_fee") + "|" + kept.get("incident_fee")
				+ "|" + kept.get("city"));
		assertEquals(SERIES + "A4L(指导价:30.88万元)", text(result, R.id.Melt_the));
		// Each shown price is the kept price_<row><grade> value plus 万. Here the fields are
		// price_11, price_15, price_22 and price_25.
		assertEquals(kept.get("price_11") + "万", text(result, R.id.TV_CarDuiway));
		assertEquals(kept.get("price_15") + "万", text(result, R.id.TV_CarDingOther));
		assertEquals(kept.get("price_22") + "万", text(result, R.id.TV_CarPrice));
		assertEquals(kept.get("price_25") + "万", text(result, R.id.TV_CarCookenOther));
		// The third price row stays hidden for a registered car. The 未上牌 case in the form test
		// expects it visible.
		assertEquals(View.GONE, result.findViewById(R.id.Xiaosan).getVisibility());
		// The chosen interior colour ends up as exactly one row named 棕色 in the local ColorDB
		// Color table.
		assertEquals(1, new ColorDB(main).query("select car_Name from Color where car_Name = '棕色'", null).getCount());
	}

	@Test
	public void aColoursChoiceLandsInTheFormAfterTheSystemRecreatedTheMainScreen() {
		// Kept as a controller so that returnsRecreated can deliver the colour result to a
		// recreated MainActivity instead of the first instance.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.et_carColor).performClick();
		Activity colours = tapColour(main.get(), CarColorActivity.class, 1);
		assertEquals("白色", text(returnsRecreated(main, colours), R.id.et_carColor));
	}

	@Test
	public void resultScreenSendsFeedbackAndSharesTheEvaluationsPage() {
		MainActivity main = loggedIn("13900000051");
		CarSubmitActivity result = submit(fill(main));
		Evaluations.Evaluation kept = evaluations.of("13900000051").get(0);
		// Without a real price, submitting feedback only raises an alert and sends nothing.
		result.findViewById(R.id.submit_tijiap).performClick();
		assertTrue(dialogText().contains("请输入实际采购价"));
		tapDialog("确定");

		// Already_buy is sent as purchase_or_not "0".
		result.findViewById(R.id.Already_buy).performClick();
		set(result, R.id.Price_much, "16.5", R.id.High_reason_value, "偏高", R.id.Go_shopping_value, "车况好");
		result.findViewById(R.id.submit_tijiap).performClick();
		TestBackend.waitFor(() -> dialogText().contains("提交成功，谢谢"));
		Map<String, String> feedback = new HashMap<String, String>(kept.feedback.get(0));
		// create_time depends on the clock, so it is removed before comparing the rest of the map
		// exactly.
		feedback.remove("create_time");
		assertEquals(Map.of("price_real", "16.5", "price_accuracy_reason", "偏高", "purchase_or_not", "0",
				"purchase_or_not_reason", "车况好"), feedback);

		// The share button starts a chooser that wraps an ACTION_SEND Intent. Its text is
		// eval_title and share_url joined by one space.
		result.findViewById(R.id.titlebar_tv_right).performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(kept.fields.get("eval_title") + " " + kept.fields.get("share_url"),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The prices as the result screen gets them: "06" is 良好 in row 2, "13"/"14" the fifth grades. */
	@Test
	public void pricesFallWithMileageAndAgeAndFollowTheFees() {
		MainActivity main = loggedIn("13900000052");
		// The base submission is fill unchanged: mileage 3, made 2015-01-01, registered
		// 2015-03-01, no fees.
		Intent base = priced(main);
		double price = price(base, "06");
		assertTrue(price(priced(main, R.id.et_Travel_mileage, "6"), "06") < price);
		// A car that is two years newer must price above the base.
		assertTrue(price(priced(main, R.id.et_carDate, "2017-01-01", R.id.et_ontheCar, "2017-03-01"), "06") > price);
		assertTrue(price(priced(main, R.id.et_carDate, "2013-01-01"), "06") < price);
		assertTrue(price(priced(main, R.id.et_withType, "原厂配件加配", R.id.et_withPrice, "2"), "06") > price);
		// An accident fee of 1 lowers the price by 1. The 0.011 tolerance allows for prices
		// rounded to two decimals.
		assertEquals(price - 1, price(priced(main, R.id.et_accident, "1"), "06"), 0.011);
		String[] grades = { "05", "06", "07", "08", "14" };
		// Each grade in the list must price strictly below the one before it, so the prices fall
		// from 05 through 06, 07 and 08 to 14.
		for (int i = 1; i < grades.length; i++) {
			assertTrue(price(base, grades[i]) < price(base, grades[i - 1]));
		}
		assertTrue(price(base, "01") < price(base, "05"));
		Intent unregistered = priced(main, R.id.et_ontheCar, "未上牌");
		// For an unregistered car, grade 32 sits above grade 06 by 30.88 / 1.17 * 0.1, about 2.64.
		assertEquals(30.88 / 1.17 * 0.1, price(unregistered, "32") - price(unregistered, "06"), 0.011);
	}

	@Test
	public void formAlertsOnAnEmptyFieldAndADateOrderButNotForUnregistered() {
		MainActivity main = loggedIn("13900000053");
		set(fill(main), R.id.et_nteriorColor, "");
		main.findViewById(R.id.Submit_btn_car).performClick();
		assertTrue(dialogText().contains("带 * 的参数不能为空"));
		set(main, R.id.et_nteriorColor, "米色", R.id.et_ontheCar, "2014-12-31");
		main.findViewById(R.id.Submit_btn_car).performClick();
		assertTrue(dialogText().contains("出厂日期不能大于上牌日期"));

		set(main, R.id.et_ontheCar, "未上牌");
		CarSubmitActivity result = submit(main);
		assertEquals(View.VISIBLE, result.findViewById(R.id.Xiaosan).getVisibility());
		assertEquals(evaluations.of("13900000053").get(0).fields.get("price_31") + "万", text(result, R.id.cctv_one));

		set(main, R.id.et_carSystem, "2015款 不存在的车款");
		main.findViewById(R.id.Submit_btn_car).performClick();
		// The backend refuses an unknown series. The store still holds only the earlier
		// evaluation, so a refusal keeps nothing.
		TestBackend.waitFor(() -> dialogText().contains("暂不能估价"));
		assertEquals(1, evaluations.of("13900000053").size());
	}

	@Test
	public void notLoggedInTheServersMessageLeadsToLogin() {
		// Clearing the session makes the backend answer with its login message. Confirming that
		// dialog must start LoginActivity.
		User.LOGIN_SESSION = null;
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		fill(main).findViewById(R.id.Submit_btn_car).performClick();
		TestBackend.waitFor(() -> dialogText().contains("请先登录后再估价"));
		tapDialog("确定");
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Logs the (new) user in through the login screen; returns the main screen. */
	static MainActivity loggedIn(String phone) {
		// Registers the phone as a new account with password "pw", logs it in through the login
		// screen, then builds a fresh main screen.
		TestBackend.get().store.get(Accounts.State.class, Accounts.State::new).add(phone, "估价" + phone, "pw");
		logIn(phone, "pw");
		return Robolectric.setupActivity(MainActivity.class);
	}

	/** Fills the form's fields as the pickers would. */
	private static MainActivity fill(MainActivity main) {
		set(main, R.id.et_carBroad, "奥迪", R.id.et_carType, "A4L", R.id.et_carSystem, SERIES, R.id.et_carDate,
				"2015-01-01", R.id.et_ontheCar, "2015-03-01", R.id.et_Travel_mileage, "3", R.id.et_carColor, "黑色",
				R.id.et_nteriorColor, "米色", R.id.et_withType, "", R.id.et_withPrice, "", R.id.et_accident, "");
		// The dates are 2015-01-01 and 2015-03-01 and the fees are left empty. Tests then change
		// single fields over this base.
		return main;
	}

	/** Submits the filled form with these changes (id, text, ...) and returns what the result screen gets. */
	static Intent priced(MainActivity main, Object... changes) {
		set(fill(main), changes);
		// The changes are applied after fill, so every call starts from the same base. The
		// returned Intent's string extras carry the price keys that price reads.
		return submitted(main);
	}

	private static CarSubmitActivity submit(MainActivity main) {
		// Robolectric only records the started Intent, so the result screen is built from it here.
		return Robolectric.buildActivity(CarSubmitActivity.class, submitted(main)).setup().get();
	}

	private static Intent submitted(MainActivity main) {
		// Drains the Intents that the pickers started earlier, so that the next Intent read is the
		// one started by submit.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the pickers' screens, started before
		}
		main.findViewById(R.id.Submit_btn_car).performClick();
		// The submission finishes only after the backend answers, so this waits until a start has
		// been queued.
		TestBackend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CarSubmitActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static double price(Intent result, String key) {
		// Double.parseDouble throws if the key is absent, because getStringExtra then gives null.
		return Double.parseDouble(result.getStringExtra(key));
	}

	/** Sets texts: id, text, id, text... */
	static void set(Activity a, Object... idsAndTexts) {
		// Takes the arguments in (Integer id, String text) pairs. An odd count or a wrong type
		// fails with an exception.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/** Sets the open date dialog to the day (month from 0) and confirms it. */
	static void pickDate(int year, int month, int day) {
		// Expects the latest dialog to be an AlertDialog holding the datepicker view.
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month, day);
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** In the open city dialog, taps the province's and the city's rows and confirms them. */
	static void pickPlace(int province, int city) {
		// The province and city lists live in the dialog's window, so they are looked up from its
		// decor view.
		View place = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		tapRow((AbsListView) place.findViewById(R.id.wv_province), province);
		tapRow((AbsListView) place.findViewById(R.id.wv_city), city);
		place.findViewById(R.id.tv_dialog_title_next_text).performClick();
	}

	/** In the colour screen the form opened, taps the grid's cell once it has loaded; returns the cell's name. */
	static String pickColour(Activity main, Class<? extends Activity> screen, int cell) {
		Activity colours = tapColour(main, screen, cell);
		AbsListView grid = (AbsListView) colours.findViewById(R.id.gview);
		// Builds a fresh view for the cell before leaving the screen, to read the name that cell
		// shows.
		View view = grid.getAdapter().getView(cell, null, grid);
		returns(main, colours);
		return ((TextView) view.findViewById(R.id.name)).getText().toString();
	}

	/** In the colour screen the form opened, taps the grid's cell once it has loaded; returns that screen. */
	static Activity tapColour(Activity main, Class<? extends Activity> screen, int cell) {
		Activity colours = opened(main, screen);
		AbsListView grid = (AbsListView) colours.findViewById(R.id.gview);
		// The grid loads asynchronously, so this waits until it holds more cells than the index to
		// be tapped.
		TestBackend.waitFor(() -> grid.getAdapter().getCount() > cell);
		tapRow(grid, cell);
		return colours;
	}

	private static void tapRow(AbsListView list, int position) {
		// Clicks with no item view and with the position used as the id.
		list.performItemClick(null, position, position);
	}
}
