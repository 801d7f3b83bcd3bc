/*
 * Drives the 我要发车 form DepartureActivity through its pickers, detail checkboxes and photo grid,
 * then publishes it to the backend's Sales.State. The test checks the kept fields, the stored
 * photo bytes, the form's reset, and the sale's row on the 发车出货 tab. Pictures is registered under
 * MediaStore.AUTHORITY before each test so that the album can list the device pictures that
 * devicePicture writes. Photos come from a camera result or the album. away pauses and stops the
 * form while the other screen runs, then brings the form back, as if the user had returned to it.
 */
package com.landador.car.ui.activity;

import static com.landador.car.ui.activity.AccountsTest.dialogText;
import static com.landador.car.ui.activity.AccountsTest.tapDialog;
import static com.landador.car.ui.activity.BrandChainTest.choose;
import static com.landador.car.ui.activity.BrandChainTest.idle;
import static com.landador.car.ui.activity.BrandChainTest.returns;
import static com.landador.car.ui.activity.BrandChainTest.returnsRecreated;
import static com.landador.car.ui.activity.BrandChainTest.text;
import static com.landador.car.ui.activity.EvaluationTest.pickColour;
import static com.landador.car.ui.activity.EvaluationTest.pickDate;
import static com.landador.car.ui.activity.EvaluationTest.pickPlace;
import static com.landador.car.ui.activity.EvaluationTest.set;
import static com.landador.car.ui.activity.EvaluationTest.tapColour;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.TestBackend;
import com.landador.car.ui.fragment.AddCarFragmentTest;
import com.landador.car.utils.Bimp;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Sales;

/** Selling a car on the 我要发车 form, and the rules of its detail boxes, plate choice and photo grid. */
@RunWith(RobolectricTestRunner.class)
public class SellCarTest {
	/**
	 * Sales kept by the backend. Each test reads the entries it adds.
	 */
	private Sales.State sales;

	/** The device's picture store as the album reads it: the DATA column of each picture added. */
	public static class Pictures extends ContentProvider {
		/**
		 * Paths in insertion order. query ignores its URI, selection and order, and always returns
		 * every path.
		 */
		private final List<String> files = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String file : files) {
				rows.addRow(new Object[] { file });
			}
			return rows;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			files.add(values.getAsString(MediaStore.Images.Media.DATA));
			// The id appended to the URI is the new count, starting at 1.
			return ContentUris.withAppendedId(uri, files.size());
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Before
	public void device() {
		sales = TestBackend.get().store.get(Sales.State.class, Sales.State::new);
		// Registered under the MediaStore authority, so content resolver calls on MediaStore URIs
		// reach Pictures.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
	}

	@Test
	public void sellACarWithPhotosAndFindItOnTheSaleTab() throws IOException {
		new Instrumentation().setInTouchMode(true);
		// An 80×60 picture. The sale's list row must later show an image 80 wide.
		byte[] picture = png(80, 60);
		devicePicture("car.png", picture);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.show).performClick();
		tapDialog("我要发车");
		ActivityController<DepartureActivity> form = Robolectric.buildActivity(DepartureActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		DepartureActivity sell = form.get();

		sell.findViewById(R.id.lin_Card).performClick();
		returns(sell, choose(sell, "奥迪", 0, 0, VehicleQueryActivity2.class, ModelsToActivity2.class,
				BrandChoiceActivity2.class));
		sell.findViewById(R.id.et_carDate).performClick();
		pickDate(2015, 3, 10);
		sell.findViewById(R.id.et_ontheCar).performClick();
		// Answering 是 leads to the date picker and is sent as with_license "1".
		tapDialog("是");
		pickDate(2015, 5, 1);
		set(sell, R.id.et_Travel_mileage, "3.5", R.id.jiaoyi_pop, "1", R.id.myprice, "20");
		sell.findViewById(R.id.et_carColor).performClick();
		pickColour(sell, CarColorActivity.class, 1);
		sell.findViewById(R.id.et_nteriorColor).performClick();
		pickColour(sell, CarNeitherActivity.class, 2);
		sell.findViewById(R.id.car_ji).performClick();
		// car_ji becomes city_of_car_license "广东 深圳", and et_city, from rows (3, 0), becomes "上海
		// 黄浦区".
		pickPlace(4, 1);
		sell.findViewById(R.id.et_city).performClick();
		pickPlace(3, 0);
		// Box 2 is sent in car_detail_frame as 无火烧 and box 17 in car_detail_others as 可按揭.
		sell.findViewById(R.id.CheckBox_2).performClick();
		sell.findViewById(R.id.CheckBox_17).performClick();

		// One camera photo and one album picture give three grid cells: two photos and the add
		// cell.
		takePhoto(form);
		sheet(sell, R.id.item_popupwindows_Photo);
		away(form, () -> {
			AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(sell).getNextStartedActivity())
					.setup().get();
			((GridView) album.findViewById(R.id.myGrid)).performItemClick(null, 0, 0);
			album.findViewById(R.id.ok_button).performClick();
			assertTrue(album.isFinishing());
		});
		GridView grid = (GridView) sell.findViewById(R.id.noScrollgridview);
		TestBackend.waitFor(() -> grid.getChildCount() == 3);
		// Deleting cell 0 in the gallery removes the camera photo, so only the album picture is
		// published.
		grid.performItemClick(null, 0, 0);
		away(form, () -> {
			GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
					shadowOf(sell).getNextStartedActivityForResult().intent).setup().get();
			gallery.findViewById(R.id.gallery_del).performClick();
			assertTrue(gallery.isFinishing());
		});
		TestBackend.waitFor(() -> grid.getChildCount() == 2);
		// The grid must stop refreshing once it has settled on two cells.
		assertTrue("the grid's refreshes end", shadowOf(Looper.getMainLooper()).isIdle());

		sell.findViewById(R.id.titlebar_tv_right).performClick();
		TestBackend.waitFor(() -> dialogText().contains("发布成功"));
		Sales.Sale sale = sales.sales.get(sales.sales.size() - 1);
		assertEquals("奥迪|A4L|2015款 35 TFSI 自动标准型|2015-04-10|2015-06-01|1|广东 深圳|上海 黄浦区|无火烧|可按揭",
				String.join("|", fields(sale.fields(), "car_brand", "car_models", "car_series", "manufacture_date",
						"register_date", "with_license", "city_of_car_license", "city_of_car", "car_detail_frame",
						"car_detail_others")));
		assertEquals(1, sale.photos().size());
		// The stored photo is the file's PNG bytes unchanged.
		assertArrayEquals(picture, sales.photo(sale.photos().get(0)));
		tapDialog("确定");
		// After confirming, the text fields are emptied, all 19 boxes are cleared and the grid
		// keeps only its add cell.
		for (int id : new int[] { R.id.et_carBroad, R.id.et_carDate, R.id.et_city, R.id.skeleton, R.id.myprice }) {
			assertEquals("", text(sell, id));
		}
		for (int n = 1; n <= 19; n++) {
			assertFalse("CheckBox_" + n, box(sell, n).isChecked());
		}
		TestBackend.waitFor(() -> grid.getChildCount() == 1);

		// The left title button starts MainActivity. Its 发车出货 tab lists the sale, and the test
		// checks the list's second child.
		sell.findViewById(R.id.titlebar_tv_left).performClick();
		MainActivity back = Robolectric.buildActivity(MainActivity.class, shadowOf(sell).getNextStartedActivity())
				.setup().get();
		back.findViewById(R.id.radio_add).performClick();
		idle();
		ListView list = (ListView) back.findViewById(R.id.messageListView);
		TestBackend.waitFor(() -> list.getChildCount() > 2);
		View row = list.getChildAt(1);
		assertEquals("奥迪 A4L 2015款 35 TFSI 自动标准型", ((TextView) row.findViewById(R.id.title_name)).getText().toString());
		assertEquals(80, AddCarFragmentTest.shownWidth((ImageView) row.findViewById(R.id.car_image)));
	}

	@Test
	public void aColoursChoiceLandsInTheFormAfterTheSystemRecreatedIt() {
		ActivityController<DepartureActivity> form = Robolectric.buildActivity(DepartureActivity.class).setup();
		form.get().findViewById(R.id.et_nteriorColor).performClick();
		Activity colours = tapColour(form.get(), CarNeitherActivity.class, 2);
		// Cell 2 of the interior grid is 棕色. The value must land in the recreated form.
		assertEquals("棕色", text(returnsRecreated(form, colours), R.id.et_nteriorColor));
	}

	@Test
	public void tickedDetailBoxesJoinInBoxOrderIntoTheirGroupsField() {
		DepartureActivity form = Robolectric.setupActivity(DepartureActivity.class);
		// Each entry is {summary field id, first box, last box}.
		int[][] groups = { { R.id.skeleton, 1, 5 }, { R.id.mechanical, 6, 9 }, { R.id.appearance, 10, 11 },
				{ R.id.interior, 12, 14 }, { R.id.other, 15, 19 } };
		for (int[] group : groups) {
			String joined = "";
			// The boxes are ticked from last to first while the expected text is built by
			// prefixing "  " and the box text. The summary must therefore follow box order, not
			// tick order.
			for (int n = group[2]; n >= group[1]; n--) {
				box(form, n).performClick();
				joined = "  " + box(form, n).getText() + joined;
			}
			assertEquals(joined, text(form, group[0]));
			box(form, group[1]).performClick();
			// Unticking the first box removes exactly its "  " and text prefix, so the rest keeps
			// its order.
			assertEquals(joined.substring(2 + box(form, group[1]).length()), text(form, group[0]));
		}
		// After the loop, boxes 2 to 5 are still ticked in the skeleton group.
		assertEquals("  无火烧  无泡水  大梁无损伤  减震器座无损伤", text(form, R.id.skeleton));
	}

	@Test
	public void unregisteredIsSentAsWithLicense0AndADateAs1() {
		DepartureActivity form = filled();
		form.findViewById(R.id.et_ontheCar).performClick();
		// 否 is sent as with_license "0" with register_date "未上牌". With no price typed,
		// expect_price is "0".
		tapDialog("否");
		Map<String, String> sent = publish(form);
		assertEquals("0|未上牌|0", sent.get("with_license") + "|" + sent.get("register_date") + "|"
				+ sent.get("expect_price"));
		set(form, R.id.et_ontheCar, "2015-06-01");
		assertEquals("1", publish(form).get("with_license"));
	}

	@Test
	public void anEmptyFieldAlertsAndTheServersRefusalShowsItsMessage() {
		DepartureActivity form = filled();
		int before = sales.sales.size();
		set(form, R.id.car_ji, " ");
		form.findViewById(R.id.titlebar_tv_right).performClick();
		assertTrue(dialogText().contains("你输入的参数为空"));
		tapDialog("确定");
		set(form, R.id.car_ji, "北京 东城区", R.id.et_ontheCar, "2014-12-31");
		form.findViewById(R.id.titlebar_tv_right).performClick();
		// A registration day before the manufacture day is refused by the server. The form keeps
		// the typed date and no sale is added.
		TestBackend.waitFor(() -> dialogText().contains("上牌日期不能早于出厂日期"));
		tapDialog("确定");
		assertEquals("2014-12-31", text(form, R.id.et_ontheCar));
		assertEquals(before, sales.sales.size());
	}

	/** 9 photos in all fill the grid with no add cell; the album stops at 9 with the camera's photos counted. */
	@Test
	public void photoGridHoldsNineFromCameraAndAlbumTogether() throws IOException {
		devicePicture("a.png", png(10, 10));
		devicePicture("b.png", png(10, 10));
		ActivityController<DepartureActivity> form = Robolectric.buildActivity(DepartureActivity.class).setup();
		// Eight camera photos leave room for one album picture.
		for (int i = 0; i < 8; i++) {
			takePhoto(form);
		}
		sheet(form.get(), R.id.item_popupwindows_Photo);
		away(form, () -> {
			AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
					shadowOf(form.get()).getNextStartedActivity()).setup().get();
			GridView pictures = (GridView) album.findViewById(R.id.myGrid);
			// Picture 0 makes nine. Picture 1 is refused with a toast.
			pictures.performItemClick(null, 0, 0);
			pictures.performItemClick(null, 1, 0);
			assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
			// Tapping picture 0 again deselects it, and picture 1 then fills the ninth place, so
			// index 8 is b.png.
			pictures.performItemClick(null, 0, 0);
			pictures.performItemClick(null, 1, 0);
			assertEquals("完成(9/9)", text(album, R.id.ok_button));
			album.findViewById(R.id.ok_button).performClick();
		});
		assertTrue(Bimp.tempSelectBitmap.get(8).getImagePath().endsWith("b.png"));
		GridView grid = (GridView) form.get().findViewById(R.id.noScrollgridview);
		// Nine photos leave no add cell, so cell 8 is a photo and opens the gallery with ID 8.
		TestBackend.waitFor(() -> grid.getChildCount() == 9);
		grid.performItemClick(null, 8, 0);
		Intent opened = shadowOf(form.get()).getNextStartedActivityForResult().intent;
		assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(8, opened.getIntExtra("ID", -1));
	}

	/** A form with every required field typed in (no price), made on 2015-03-01. */
	private static DepartureActivity filled() {
		// Every required field is typed straight in, with no picker and no price.
		DepartureActivity form = Robolectric.setupActivity(DepartureActivity.class);
		set(form, R.id.et_carBroad, "大众", R.id.et_carType, "朗逸", R.id.et_carSystem, "2015款 1.6L 自动舒适版",
				R.id.et_carDate, "2015-03-01", R.id.et_ontheCar, "2015-06-01", R.id.et_Travel_mileage, "2",
				R.id.et_carColor, "白色", R.id.et_nteriorColor, "黑色", R.id.jiaoyi_pop, "0", R.id.car_ji, "上海 黄浦区",
				R.id.et_city, "上海 黄浦区");
		return form;
	}

	/** Taps 发布 and returns the fields the stand-in kept once it accepted them. */
	private Map<String, String> publish(DepartureActivity form) {
		int before = sales.sales.size();
		form.findViewById(R.id.titlebar_tv_right).performClick();
		// Waits both for a new entry and for the success dialog, then returns the entry added at
		// the old size.
		TestBackend.waitFor(() -> sales.sales.size() > before && dialogText().contains("发布成功"));
		return sales.sales.get(before).fields();
	}

	private static CheckBox box(Activity form, int n) {
		// The box is found by its resource name CheckBox_n.
		return (CheckBox) form.findViewById(form.getResources().getIdentifier("CheckBox_" + n, "id",
				form.getPackageName()));
	}

	private static String[] fields(Map<String, String> sent, String... names) {
		String[] values = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			values[i] = sent.get(names[i]);
		}
		return values;
	}

	/** Taps the grid's last cell, the add cell, then the photo sheet's button. */
	private static void sheet(DepartureActivity form, int button) {
		GridView grid = (GridView) form.findViewById(R.id.noScrollgridview);
		TestBackend.waitFor(() -> grid.getCount() == grid.getAdapter().getCount());   // the grid shows the photos held
		// The last cell of the grid is the add cell, and tapping it opens the photo sheet as a
		// popup window.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sheet.isShowing());
		sheet.getContentView().findViewById(button).performClick();
	}

	/** The form goes behind the screen it opened while that runs, then comes back to the front. */
	private static void away(ActivityController<DepartureActivity> form, Runnable meanwhile) {
		// Pausing and stopping first, then restarting and resuming, runs the form's lifecycle
		// callbacks as when the user comes back to it.
		form.pause().stop();
		meanwhile.run();
		form.restart().resume();
	}

	/** Takes a photo through the sheet: the camera app hands back a small picture in "data". */
	private static void takePhoto(ActivityController<DepartureActivity> form) {
		DepartureActivity sell = form.get();
		sheet(sell, R.id.item_popupwindows_camera);
		away(form, () -> {
			Intent camera = shadowOf(sell).getNextStartedActivityForResult().intent;
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			// Delivers RESULT_OK to the form with a 40×30 bitmap under "data".
			shadowOf(sell).receiveResult(camera, Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		});
	}

	/** A picture file on the device, added to its picture store. */
	private static void devicePicture(String name, byte[] png) throws IOException {
		// Written under the public pictures directory. The insert then reaches Pictures, because
		// EXTERNAL_CONTENT_URI belongs to the MediaStore authority.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), png);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	private static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An all-black RGB image encoded as PNG. Only its size and bytes matter to the tests.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}
