/*
 * Tests the two feedback forms: the real-price form NewCarFeedActivity and the new-model form
 * AddCarActivity, both reached from the main screen's middle button. A form field is filled by
 * tapping its row, tapping a row in the picker screen that opens, and handing the picker's result
 * back with returns. Sending adds a Feedback.Report to the backend's realPrices or newModels list,
 * and the last entry is compared with the expected report. Dialog helpers find buttons and
 * messages by their text in the dialog's window. refused checks that a tap raises an alert and
 * starts no screen.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.TestBackend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Feedback;

/** Reporting a real price and a new model, and the forms' checks. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void realPriceReportGoesThroughTheThreePickersAndClearsTheForm() {
		// Only the last report is compared, so reports already in the shared list do not affect
		// the result.
		List<Feedback.Report> stored = state().realPrices;
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.radio_me).performClick();
		idle();
		main.findViewById(R.id.newcarsyso).performClick();
		// The 我的 tab's newcarsyso entry also starts the real-price form. getNextStartedActivity
		// consumes that Intent before the form is opened through the dialog.
		assertEquals(NewCarFeedActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		NewCarFeedActivity form = fromMainButton(main, "反馈实价", NewCarFeedActivity.class);
		// Brand row, then model row 1, then size row 0. Each picked value lands in the matching
		// Button_00n field.
		pick(form, R.id.Button_01, AddCarPaiActivity.class, R.id.left_pinned_list_view, brandRow("宝马"));
		pick(form, R.id.Button_02, AddModelsActivity.class, R.id.modelListView, 1);
		pick(form, R.id.Button_03, AddBroadSizeActivity.class, R.id.sizeListView, 0);
		((TextView) form.findViewById(R.id.Button_004)).setText("26.5");
		form.findViewById(R.id.Add_Car_intent).performClick();
		press(awaitDialog("反馈成功，谢谢您的参与"), "确定");
		assertEquals(new Feedback.Report("宝马", "X1", "2015款 sDrive18i 时尚型", 26.5), stored.get(stored.size() - 1));
		// After success every field, including the typed price, is cleared.
		for (int id : new int[] { R.id.Button_001, R.id.Button_002, R.id.Button_003, R.id.Button_004 }) {
			assertEquals("", text(form, id));
		}
	}

	@Test
	public void newModelReportTakesAPickedBrandAndModelAndATypedSeries() {
		List<Feedback.Report> stored = state().newModels;
		AddCarActivity form = fromMainButton(Robolectric.setupActivity(MainActivity.class), "反馈新车型", AddCarActivity.class);
		pick(form, R.id.CarBMW_pai, AddCarPaiActivity.class, R.id.left_pinned_list_view, brandRow("本田"));
		pick(form, R.id.Car_Struts, AddCarPaiActivity.class, R.id.left_pinned_list_view, brandRow("丰田"));   // the value shown
		// Model row 0 comes from the brand shown in Car_Struts, which the second brand pick
		// overwrote.
		pick(form, R.id.CarBMW_xi, AddModelsActivity.class, R.id.modelListView, 0);
		((TextView) form.findViewById(R.id.Car_monday)).setText("2017款 改款 1.2T S-CVT GL");
		form.findViewById(R.id.Add_Car_intent).performClick();
		press(awaitDialog("反馈成功，谢谢您的参与"), "确定");
		// A new-model report carries no price, so its price is null.
		assertEquals(new Feedback.Report("丰田", "卡罗拉", "2017款 改款 1.2T S-CVT GL", null), stored.get(stored.size() - 1));
		assertEquals("", text(form, R.id.Car_Struts) + text(form, R.id.Car_System) + text(form, R.id.Car_monday));
	}

	@Test
	public void aBrandChoiceLandsInEitherFormAfterTheSystemRecreatedIt() {
		ActivityController<AddCarActivity> model = Robolectric.buildActivity(AddCarActivity.class).setup();
		// chosen leaves the result undelivered, so that returnsRecreated can hand it to a
		// recreated form. Each of the two forms is checked this way.
		Activity brands = chosen(model.get(), R.id.CarBMW_pai, AddCarPaiActivity.class, R.id.left_pinned_list_view, brandRow("丰田"));
		assertEquals("丰田", text(returnsRecreated(model, brands), R.id.Car_Struts));
		ActivityController<NewCarFeedActivity> price = Robolectric.buildActivity(NewCarFeedActivity.class).setup();
		brands = chosen(price.get(), R.id.Button_01, AddCarPaiActivity.class, R.id.left_pinned_list_view, brandRow("丰田"));
		assertEquals("丰田", text(returnsRecreated(price, brands), R.id.Button_001));
	}

	@Test
	public void pickersOpenOnlyInOrderAndAnEmptyFormIsNotSent() {
		NewCarFeedActivity price = Robolectric.setupActivity(NewCarFeedActivity.class);
		// The pickers are refused in order: the model picker before a brand is set, and the size
		// picker before a model is set, even with a brand typed.
		refused(price, R.id.Button_02, "请先选择车牌");
		((TextView) price.findViewById(R.id.Button_001)).setText("奥迪");
		refused(price, R.id.Button_03, "请先选择车型");
		((TextView) price.findViewById(R.id.Button_001)).setText("");
		// With every field empty, sending is refused locally.
		refused(price, R.id.Add_Car_intent, "请输入信息");

		AddCarActivity model = Robolectric.setupActivity(AddCarActivity.class);
		refused(model, R.id.CarBMW_xi, "请先选择车牌");
		// On the new-model form, both the model picker and sending ask for a brand first.
		refused(model, R.id.Add_Car_intent, "请先选择车牌");
	}

	@Test
	public void priceThatIsNoNumberIsRefusedAndTheFormKept() {
		int before = state().realPrices.size();
		NewCarFeedActivity form = Robolectric.setupActivity(NewCarFeedActivity.class);
		((TextView) form.findViewById(R.id.Button_001)).setText("奥迪");
		form.findViewById(R.id.Add_Car_intent).performClick();
		press(awaitDialog("请输入正确的成交价"), "确定");
		// The refusal keeps the typed brand and adds no report.
		assertEquals("奥迪", text(form, R.id.Button_001));
		assertEquals(before, state().realPrices.size());
	}

	private static Feedback.State state() {
		// Reads the feedback lists that the backend writes to.
		return TestBackend.get().store.get(Feedback.State.class, Feedback.State::new);
	}

	/** Taps MainActivity's middle button, picks the label in its list and builds the form it starts. */
	private static <T extends Activity> T fromMainButton(MainActivity main, String label, Class<T> form) {
		main.findViewById(R.id.show).performClick();
		// The middle button opens a dialog list, and the label chooses which form starts.
		press(ShadowDialog.getLatestDialog(), label);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(form.getName(), intent.getComponent().getClassName());
		// The form is built from the recorded Intent, so it receives whatever extras the main
		// screen put in.
		return Robolectric.buildActivity(form, intent).setup().get();
	}

	/** Taps the form's row, then the picker's list row, and hands the choice back to the form. */
	private static void pick(Activity form, int rowId, Class<? extends Activity> picker, int listId, int row) {
		// Hands the picker's result back to the same form instance.
		returns(form, chosen(form, rowId, picker, listId, row));
	}

	/** Taps the form's row, then the picker's list row; returns the picker. */
	private static Activity chosen(Activity form, int rowId, Class<? extends Activity> picker, int listId, int row) {
		form.findViewById(rowId).performClick();
		Activity screen = opened(form, picker);
		tap(screen, listId, row);
		return screen;
	}

	/** Taps the view and sees an alert with the message instead of a new screen. */
	private static void refused(Activity form, int viewId, String message) {
		form.findViewById(viewId).performClick();
		press(awaitDialog(message), "确定");
		// No Intent is queued, so the tap started no screen.
		assertNull(shadowOf(form).peekNextStartedActivity());
	}

	private static Dialog awaitDialog(String message) {
		// Waits until a showing dialog contains a view with the message text, because some alerts
		// appear only after the backend answers.
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static void press(Dialog dialog, String label) {
		View button = find(dialog.getWindow().getDecorView(), label);
		// The label is used as the assertion message, so a missing button names itself.
		assertNotNull(label, button);
		button.performClick();
	}
}
