/*
 * Screen for composing a car sale listing: the user fills vehicle fields through picker
 * activities, date dialogs, a city dialog and detail check boxes, attaches up to nine photos, then
 * publishes everything as one multipart POST. Field taps go through onClick, which launches a
 * picker under request code REQUSET after setting pickerType; onActivityResult reads pickerType to
 * decide which field the answer fills. Photos live in the static list Bimp.tempSelectBitmap, which
 * the camera result appends to and the GridAdapter reads to draw tiles. Publishing requires eleven
 * fields to be non-empty, collects the photo files, and calls submitCar; a success reply clears
 * the whole form.
 */
package com.landador.car.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.ui.view.AlertDialog;
import com.landador.car.utils.Bimp;
import com.landador.car.utils.DateTimePickDialogUtil;
import com.landador.car.utils.FileUtils;
import com.landador.car.utils.ImageItem;
import com.landador.car.utils.PublicWay;
import com.landador.car.utils.Res;
import com.landador.car.utils.StringUtils;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;
import com.landador.car.widget.DateTimeSelectorDialogBuilder;
import com.landador.car.widget.LocationSelectorDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Serves as the click listener for the picker fields and as the save listener for the city dialog;
 * the date-selector callback is implemented with no action.
 */
public class DepartureActivity extends Activity implements OnClickListener,
		DateTimeSelectorDialogBuilder.OnSaveListener, LocationSelectorDialogBuilder.OnSaveLocationLister {

	/**
	 * Inner panel of the photo-source popup; it is animated in when the popup shows, and every
	 * dismissal path clears that animation.
	 */
	private LinearLayout ll_popup;
	// 点击现实连接
	private LinearLayout lin_Card;
	/**
	 * Licence city, filled by the city dialog when cityPickerType is "2" and sent as
	 * city_of_car_license.
	 */
	private TextView car_ji;
	/**
	 * City where the car is, filled when cityPickerType is "1" and sent as city_of_car.
	 */
	private TextView et_city;
	// 连接
	private TextView et_carBroad, et_carSystem, et_carType, et_carColor,
			et_nteriorColor;
	// 日历
	private EditText et_carDate, et_ontheCar;
	// 公里数
	private EditText et_Travel_mileage;

	/**
	 * Built on the first tap of either city field and then reused by both.
	 */
	private LocationSelectorDialogBuilder locationBuilder;
	// 图片选择
	private GridView noScrollgridview;
	/**
	 * Drives the photo grid from Bimp.tempSelectBitmap; refreshed through update() rather than by
	 * direct notify calls.
	 */
	private GridAdapter adapter;
	/**
	 * Root view of the screen, kept because the photo popup is shown anchored to it.
	 */
	private View parentView;
	/**
	 * Camera/album/cancel sheet, built once in Init and shown from the grid's add tile.
	 */
	private PopupWindow pop = null;

	/**
	 * Static, so each new instance running onCreate replaces the decoded bitmap.
	 */
	public static Bitmap bimap;
	// 自定义框
	private EditText myprice;
	/**
	 * Detail summaries; each one is rewritten in full by its check-box group listener and
	 * submitted as a car_detail_* value.
	 */
	private EditText skeleton, mechanical, appearance, interior, other;
	/**
	 * Number of ownership transfers, sent as trade_times and required before publishing.
	 */
	private EditText jiaoyi_pop;
	/**
	 * Grouped by listener: 1-5 feed skeleton, 6-9 mechanical, 10-11 appearance, 12-14 interior,
	 * 15-19 other.
	 */
	private CheckBox CheckBox_1, CheckBox_2, CheckBox_3, CheckBox_4,
			CheckBox_5, CheckBox_6, CheckBox_7, CheckBox_8, CheckBox_9,
			CheckBox_10, CheckBox_11, CheckBox_12, CheckBox_13, CheckBox_14,
			CheckBox_15, CheckBox_16, CheckBox_17, CheckBox_18, CheckBox_19;
	private Context mContext;

	/* 请求识别码 */
	public static final int REQUSET = 1;

	/**
	 * Request code for the system camera; its result adds one photo.
	 */
	private static final int TAKE_PICTURE = 100;

	/**
	 * Request code for viewing a chosen photo in GalleryActivity; onActivityResult takes no action
	 * for it, and the grid is refreshed in onRestart instead.
	 */
	private static final int REQUSET_GALLERY = 200;

	private TextView myphone;

	/**
	 * Millisecond timestamp used as the saved file name of the latest camera picture.
	 */
	String fileName;

	/**
	 * value holds the last string a picker returned; pickerType is "1", "2" or "3" and names the
	 * picker that is open.
	 */
	String value, pickerType;

	/**
	 * Extra returned by the vehicle query, stored when that result arrives.
	 */
	String arr_extra_type_name;

	/**
	 * withLicense becomes "0" or "1" in submitCar; cityPickerType is "1" or "2" and routes the
	 * city dialog's answer.
	 */
	String withLicense, cityPickerType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the platform throws because the window's features are
		// already fixed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Res.init(this);
		// Decodes the add-picture drawable into the static field.
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
		// Registered so the back key can finish every screen in the list; onDestroy takes it out.
		PublicWay.activityList.add(this);
		// Inflated by hand rather than by resource ID so the same view can anchor the popup.
		parentView = getLayoutInflater().inflate(R.layout.start_pop, null);
		setContentView(parentView);

		// Init looks up the grid inside the content view, so it has to follow setContentView.
		Init();
		initView();
		modifyActionBar();
		if (savedInstanceState != null) {
			// A picker may still answer after the system recreated this screen.
			pickerType = savedInstanceState.getString("ColorType");
		}

		// Starts each new listing with no photos left over from an earlier one, since the
		// selection list is static.
		if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
			Bimp.tempSelectBitmap.clear();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under "ColorType" and read back under the same key in onCreate.
		outState.putString("ColorType", pickerType);
	}

	@Override
	protected void onDestroy() {
		// Removed before super so the back-key loop in onKeyDown never finishes an already
		// destroyed screen.
		PublicWay.activityList.remove(this);
		super.onDestroy();
	}

	/**
	 * Builds the title bar: the left button opens MainActivity without finishing this screen, and
	 * the right button validates and publishes.
	 */
	private void modifyActionBar() {
		new TitleBuilder(this)
				// 设置标题
				.setTitleText("我要发车")
				// 左按钮图片 文字
				.setLeftImage(R.drawable.back).setLeftText("返回")
				// 左按钮点击事件
				.setLeftOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(DepartureActivity.this,
								MainActivity.class);
						startActivity(intent);
					}
				})
				// 右按钮文字
				.setRightText("发布")
				// 右按钮文字点击事件
				.setRightOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Eleven fields must be non-empty after trimming; price, the five detail
						// texts and the photos are optional. Example: a blank mileage skips
						// publishing and shows the empty-input dialog.
						if (StringUtils
								.isNotEmpty(et_carBroad.getText().toString()
										.trim())
								&& StringUtils.isNotEmpty(et_carSystem
										.getText().toString().trim())
								&& StringUtils.isNotEmpty(et_carType.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_carDate.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_ontheCar.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_Travel_mileage
										.getText().toString().trim())
								&& StringUtils.isNotEmpty(et_carColor.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(jiaoyi_pop.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(car_ji.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_city.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_nteriorColor
										.getText().toString().trim())) {

							// 每次发布重新收集图片，避免重复上传
							files.clear();
							// Turns each selected picture's saved path into a File, keeping
							// selection order, for the multipart upload.
							if (Bimp.tempSelectBitmap != null
									&& Bimp.tempSelectBitmap.size() > 0) {

								for (ImageItem imageItem : Bimp.tempSelectBitmap) {
									files.add(new File(imageItem.getImagePath()));

								}
							}

							submitCar();

						} else {
							// The dialog's button handler does nothing, so tapping it only closes
							// the dialog and leaves every field as typed.
							new AlertDialog(DepartureActivity.this).builder()
									.setMsg("你输入的参数为空")
									.setNegativeButton("确定", new OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									}).show();

						}

					}
				});
	}

	private void initView() {
		lin_Card = (LinearLayout) findViewById(R.id.lin_Card);
		et_carBroad = (TextView) findViewById(R.id.et_carBroad);
		et_carSystem = (TextView) findViewById(R.id.et_carSystem);
		et_carType = (TextView) findViewById(R.id.et_carType);
		et_carDate = (EditText) findViewById(R.id.et_carDate);
		et_ontheCar = (EditText) findViewById(R.id.et_ontheCar);
		et_Travel_mileage = (EditText) findViewById(R.id.et_Travel_mileage);

		et_carColor = (TextView) findViewById(R.id.et_carColor);
		et_nteriorColor = (TextView) findViewById(R.id.et_nteriorColor);
		car_ji = (TextView) findViewById(R.id.car_ji);
		jiaoyi_pop = (EditText) findViewById(R.id.jiaoyi_pop);
		et_city = (TextView) findViewById(R.id.et_city);
		// Numeric keyboard with a decimal point, so a value such as 12.5 can be entered.
		et_Travel_mileage.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// These fields open pickers or dialogs on tap rather than being typed into directly.
		lin_Card.setOnClickListener(this);
		et_carDate.setOnClickListener(this);
		et_ontheCar.setOnClickListener(this);
		et_carColor.setOnClickListener(this);
		et_nteriorColor.setOnClickListener(this);
		et_city.setOnClickListener(this);
		car_ji.setOnClickListener(this);

		myprice = (EditText) findViewById(R.id.myprice);
		skeleton = (EditText) findViewById(R.id.skeleton);
		mechanical = (EditText) findViewById(R.id.mechanical);
		appearance = (EditText) findViewById(R.id.appearance);
		interior = (EditText) findViewById(R.id.interior);
		other = (EditText) findViewById(R.id.other);
		CheckBox_1 = (CheckBox) this.findViewById(R.id.CheckBox_1);
		CheckBox_2 = (CheckBox) this.findViewById(R.id.CheckBox_2);
		CheckBox_3 = (CheckBox) this.findViewById(R.id.CheckBox_3);
		CheckBox_4 = (CheckBox) this.findViewById(R.id.CheckBox_4);
		CheckBox_5 = (CheckBox) this.findViewById(R.id.CheckBox_5);
		CheckBox_6 = (CheckBox) this.findViewById(R.id.CheckBox_6);
		CheckBox_7 = (CheckBox) this.findViewById(R.id.CheckBox_7);
		CheckBox_8 = (CheckBox) this.findViewById(R.id.CheckBox_8);
		CheckBox_9 = (CheckBox) this.findViewById(R.id.CheckBox_9);
		CheckBox_10 = (CheckBox) this.findViewById(R.id.CheckBox_10);
		CheckBox_11 = (CheckBox) this.findViewById(R.id.CheckBox_11);
		CheckBox_12 = (CheckBox) this.findViewById(R.id.CheckBox_12);
		CheckBox_13 = (CheckBox) this.findViewById(R.id.CheckBox_13);
		CheckBox_14 = (CheckBox) this.findViewById(R.id.CheckBox_14);
		CheckBox_15 = (CheckBox) this.findViewById(R.id.CheckBox_15);
		CheckBox_16 = (CheckBox) this.findViewById(R.id.CheckBox_16);
		CheckBox_17 = (CheckBox) this.findViewById(R.id.CheckBox_17);
		CheckBox_18 = (CheckBox) this.findViewById(R.id.CheckBox_18);
		CheckBox_19 = (CheckBox) this.findViewById(R.id.CheckBox_19);
		// Each box is tied to its group's listener, which rebuilds that group's summary text on
		// every click.
		CheckBox_1.setOnClickListener(skeletonListener);
		CheckBox_2.setOnClickListener(skeletonListener);
		CheckBox_3.setOnClickListener(skeletonListener);
		CheckBox_4.setOnClickListener(skeletonListener);
		CheckBox_5.setOnClickListener(skeletonListener);
		CheckBox_6.setOnClickListener(mechanicalListener);
		CheckBox_7.setOnClickListener(mechanicalListener);
		CheckBox_8.setOnClickListener(mechanicalListener);
		CheckBox_9.setOnClickListener(mechanicalListener);
		CheckBox_10.setOnClickListener(appearanceListener);
		CheckBox_11.setOnClickListener(appearanceListener);
		CheckBox_12.setOnClickListener(interiorListener);
		CheckBox_13.setOnClickListener(interiorListener);
		CheckBox_14.setOnClickListener(interiorListener);
		CheckBox_15.setOnClickListener(otherListener);
		CheckBox_16.setOnClickListener(otherListener);
		CheckBox_17.setOnClickListener(otherListener);
		CheckBox_18.setOnClickListener(otherListener);
		CheckBox_19.setOnClickListener(otherListener);

	}

	/**
	 * Builds the photo-source popup and its three actions, then attaches the adapter and tile
	 * handling to the photo grid.
	 */
	public void Init() {

		pop = new PopupWindow(this);

		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background, together with focusable and outside-touchable, lets a tap outside
		// the popup or the back key dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button cameraButton = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button albumButton = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button cancelButton = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the area around the panel closes the popup like cancel does.
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		cameraButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The camera answer arrives in onActivityResult under TAKE_PICTURE.
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		albumButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Not started for a result; the grid picks up changes in onRestart when this
				// screen comes back.
				Intent intent = new Intent(DepartureActivity.this,
						AlbumActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(
				Color.TRANSPARENT));
		// The handler inside the adapter notifies the activity's adapter field, so update() runs
		// only after that field is assigned.
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tile at index equal to the photo count is the add tile. Example: with three
				// photos, tiles 0-2 open GalleryActivity with "ID" set to their index, and tile 3
				// slides in the popup.
				if (position == Bimp.tempSelectBitmap.size()) {
					System.out.println("arg2arg2arg2arg2arg2arg2cccccccccc"
							+ position);
					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							DepartureActivity.this,
							R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(DepartureActivity.this,
							GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					System.out.println("arg2arg2arg2arg2arg2arg2cccccccccc"
							+ position);
					startActivityForResult(intent, REQUSET_GALLERY);
				}
			}
		});
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onRestart() {
		// Redraws the grid after returning from the album, gallery or camera, whose screens can
		// change the shared selection.
		adapter.update();
		super.onRestart();
	}

	public void photo() {
		// Started without an output URI, so the camera returns only a small bitmap in the result
		// extras under "data".
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		@Override
		public int getCount() {
			// Caps the grid at nine tiles: nine photos give nine tiles and no add tile; four
			// photos give five tiles.
			if (Bimp.tempSelectBitmap.size() == 9) {
				return 9;
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				// Recycled rows reuse their holder, so each call has to set the image again.
				holder = (ViewHolder) convertView.getTag();
			}

			// The add tile always shows the add-picture drawable; every other index shows that
			// photo's stored bitmap.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
						.getBitmap());
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created while the adapter is built on the main thread, so handleMessage runs there and
		 * can safely refresh the grid for the loading thread.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Raises Bimp.max one step at a time until it reaches the selection count, posting a
		 * refresh for each step and one more on reaching it. Example: max 2 with four images posts
		 * three refreshes, at 3, at 4 and on the match. A max above the count, once pictures were
		 * taken out, posts one refresh. This runs on a background thread, so the grid is touched
		 * only through the handler.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max >= Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is shared by three pickers. pickerType, set just before each launch, tells
		// which one answered: "1" exterior colour, "2" interior colour, "3" the vehicle query.
		switch (requestCode) {
		case REQUSET:
			// No data arrives when the picker was left without a choice, and the field keeps its
			// old text.
			if (data != null) {

				value = data.getStringExtra("value");
				if (pickerType.equals("1")) {
					et_carColor.setText(value);
				} else if (pickerType.equals("2")) {
					et_nteriorColor.setText(value);
				} else if (pickerType.equals("3")) {

					// The vehicle query returns three extras: carName goes to the brand field,
					// carType goes to the model field and carSize goes to the series field.
					Bundle bundle = data.getExtras();
					String carName = bundle.getString("carName");
					String carType = bundle.getString("carType");
					String carSize = bundle.getString("carSize");
					arr_extra_type_name = data
							.getStringExtra("arr_extra_type_name");
					System.out.println(carName);
					System.out.println(carType);
					System.out.println(carSize);
					et_carBroad.setText(carName);
					et_carType.setText(carType);
					et_carSystem.setText(carSize);
				}
			}

			break;
		case TAKE_PICTURE:

			// Adds a photo only when the camera reported success and fewer than nine are selected;
			// a tenth shot is dropped.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
				fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				// Saves the thumbnail under the timestamp name; the returned path is what
				// publishing later uploads.
				String imagePath = FileUtils.saveBitmap(bm, fileName);
				System.out.println(imagePath
						+ "cccccccccccccccccccccccccccxxxxxxxxxxxxxxxxxxxxxxx");
				// 源图
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(imagePath);
				// Appending to the static list is enough, since onRestart refreshes the grid when
				// this screen returns.
				Bimp.tempSelectBitmap.add(takePhoto);

				System.out
						.println(takePhoto
								+ "ccccccccccccccccccccccccccccccccccccccccccccccccccccccccccccccc");

				System.out.println(files);
			}

			break;
		case REQUSET_GALLERY:
			break;
		}

	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		DateTimePickDialogUtil manufactureDatePicker;
		switch (v.getId()) {
		// Each picker case sets pickerType before launching, because all three share request code
		// REQUSET.
		case R.id.lin_Card:

			pickerType = "3";
			intent = new Intent(DepartureActivity.this,
					VehicleQueryActivity2.class);
			startActivityForResult(intent, REQUSET);

			break;
		case R.id.et_carDate:// 生产日期

			// A fresh dialog on each tap, given the field it writes the chosen date into.
			manufactureDatePicker = new DateTimePickDialogUtil(this, "");
			manufactureDatePicker.dateTimePicKDialog(et_carDate);

			break;
		case R.id.et_ontheCar:// 上牌时期

			// Asks whether the car is registered: yes opens a date dialog for et_ontheCar, and no
			// writes the unregistered marker that submitCar maps to with_license "0".
			new AlertDialog(this).builder().setTitle("提示").setMsg("是否上牌")
					.setPositiveButton("是", new OnClickListener() {
						@Override
						public void onClick(View v) {
							registerDatePicker = new DateTimePickDialogUtil(
									DepartureActivity.this, "");
							registerDatePicker.dateTimePicKDialog(et_ontheCar);
						}
					}).setNegativeButton("否", new OnClickListener() {
						@Override
						public void onClick(View v) {
							et_ontheCar.setText("未上牌");
						}
					}).show();

			break;
		case R.id.et_carColor:// 外观颜色
			pickerType = "1";
			intent = new Intent(DepartureActivity.this, CarColorActivity.class);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.et_nteriorColor:// 内饰颜色
			pickerType = "2";
			intent = new Intent(DepartureActivity.this, CarNeitherActivity.class);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.et_city:// 车辆所在城市
			// cityPickerType tells onSaveLocation which field gets the result. One dialog is built lazily
			// and shared by both city fields.
			cityPickerType = "1";
			if (locationBuilder == null) {
				locationBuilder = LocationSelectorDialogBuilder
						.getInstance_2(this);
				locationBuilder.setOnSaveLocationLister(this);
			}
			locationBuilder.show();

			break;
		case R.id.car_ji:// 目前车牌所在地
			cityPickerType = "2";
			if (locationBuilder == null) {
				locationBuilder = LocationSelectorDialogBuilder
						.getInstance_2(this);
				locationBuilder.setOnSaveLocationLister(this);
			}
			locationBuilder.show();

			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes every registered screen, skipping null entries, then ends the process.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			for (int i = 0; i < PublicWay.activityList.size(); i++) {

				if (null != PublicWay.activityList.get(i)) {

					PublicWay.activityList.get(i).finish();
				}

			}

			System.exit(0);

			return true;
		} else
			return true;

	}

	/**
	 * No action: the date fields here are written by DateTimePickDialogUtil, which is handed the
	 * target field.
	 */
	@Override
	public void onSaveSelectedDate(String selectedDate) {

	}

	@Override
	public void onSaveLocation(String location, String provinceId, String cityId) {
		// Any value other than "1" sends the text to the licence city field; the province and city
		// IDs are not kept.
		if (cityPickerType.equals("1")) {
			et_city.setText(location);
		} else {
			car_ji.setText(location);
		}

	}

	private OnClickListener skeletonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Builds the text from boxes 1-5 in order, each checked label preceded by two spaces.
			// Example: with boxes 2 and 4 checked the text is two spaces, label 2, two spaces,
			// label 4; submitCar's trim drops the leading spaces, and no boxes checked gives an
			// empty string.
			String content = "";
			if (CheckBox_1.isChecked())
				content += "  " + CheckBox_1.getText();

			if (CheckBox_2.isChecked())
				content += "  " + CheckBox_2.getText();

			if (CheckBox_3.isChecked())
				content += "  " + CheckBox_3.getText();

			if (CheckBox_4.isChecked())
				content += "  " + CheckBox_4.getText();

			if (CheckBox_5.isChecked())
				content += "  " + CheckBox_5.getText();

			skeleton.setText(content);
		}
	};

	private OnClickListener mechanicalListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Same scheme for boxes 6-9.
			String content = "";

			if (CheckBox_6.isChecked())
				content += "  " + CheckBox_6.getText();

			if (CheckBox_7.isChecked())
				content += "  " + CheckBox_7.getText();

			if (CheckBox_8.isChecked())
				content += "  " + CheckBox_8.getText();

			if (CheckBox_9.isChecked())
				content += "  " + CheckBox_9.getText();

			mechanical.setText(content);
		}
	};
	private OnClickListener appearanceListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Same scheme for boxes 10-11.
			String content = "";
			if (CheckBox_10.isChecked())
				content += "  " + CheckBox_10.getText();
			if (CheckBox_11.isChecked())
				content += "  " + CheckBox_11.getText();

			appearance.setText(content);
		}
	};
	private OnClickListener interiorListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same scheme for boxes 12-14.
			String content = "";
			if (CheckBox_12.isChecked())
				content += "  " + CheckBox_12.getText();

			if (CheckBox_13.isChecked())
				content += "  " + CheckBox_13.getText();
			if (CheckBox_14.isChecked())
				content += "  " + CheckBox_14.getText();

			interior.setText(content);
		}
	};
	private OnClickListener otherListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Same scheme for boxes 15-19.
			String content = "";

			if (CheckBox_15.isChecked())
				content += "  " + CheckBox_15.getText();

			if (CheckBox_16.isChecked())
				content += "  " + CheckBox_16.getText();

			if (CheckBox_17.isChecked())
				content += "  " + CheckBox_17.getText();
			if (CheckBox_18.isChecked())
				content += "  " + CheckBox_18.getText();

			if (CheckBox_19.isChecked())
				content += "  " + CheckBox_19.getText();

			other.setText(content);
		}
	};
	Date curDate, manufactureDate, registerDate;
	/**
	 * Rebuilt from the selection on each publish and handed to the upload as the car_image file
	 * part.
	 */
	List<File> files = new ArrayList<File>();

	/**
	 * Created anew each time the user answers yes to the registration question.
	 */
	DateTimePickDialogUtil registerDatePicker;

	/**
	 * Builds the text form fields from the current views and posts them along with the photo
	 * files, then reports the server's reply in a dialog.
	 */
	private void submitCar() {

		Map<String, String> params = new HashMap<String, String>();

		params.put("car_brand",
				et_carBroad
				.getText().toString().trim()); // 品牌
		params.put("car_models",
				et_carType
				.getText().toString().trim());// 车型
		params.put("car_series",
				et_carSystem
				.getText().toString().trim());// 车系

		params.put("manufacture_date", et_carDate.getText().toString()
				.trim());// 生产日期
		params.put("register_date", et_ontheCar.getText().toString().trim());// 登记日期

		// Derives the flag from the registration text: the unregistered marker gives "0", and any
		// other text, such as a picked date, gives "1".
		if (et_ontheCar.getText().toString().trim().equals("未上牌")) {
			withLicense = "0";
		} else {
			withLicense = "1";
		}
		params.put("with_license", withLicense);// 是否上牌

		params.put("trip_mile", et_Travel_mileage.getText().toString().trim());// 行驶里程

		params.put("car_color", et_carColor.getText().toString().trim());// 外观颜色

		params.put("trade_times", jiaoyi_pop.getText().toString().trim());// 过户次数

		params.put("car_internal_color", et_nteriorColor.getText().toString()
				.trim());// 内饰颜色

		params.put("city_of_car_license", car_ji.getText().toString().trim());// 发证城市

		params.put("city_of_car", et_city.getText().toString().trim());// 所在城市

		// 期望价格
		if (myprice.getText().toString().trim().equals("")){
			params.put("expect_price", "0");
		}else{
			params.put("expect_price", myprice.getText().toString().trim());
		}
		params.put("car_detail_frame", skeleton.getText().toString().trim());// 骨架
																		// 细节
		params.put("car_detail_engine",mechanical.getText().toString().trim());// 机械
																		// 细节
		params.put("car_detail_appearance", appearance.getText().toString()
				.trim());// 细节外观

		params.put("car_detail_interior", interior.getText().toString().trim());// 内饰

		params.put("car_detail_others", other.getText().toString().trim());// 其它细节

		params.put("car_image", files + "");// 车图片

		System.out.println(files + "=========================================");

		// The trailing arguments name the multipart part "car_image" and pass the files gathered
		// on publish.
		VolleyUtil.requestPost4File("http://www.car-trade.example/trade/sale_app/", "submit",
				params, new VolleyListenerInterface(this) {
					@Override
					public void onMySuccess(String result) throws JSONException {

						System.out
								.println(result
										+ "sssssssssssssssssssssssssssssssssssssssssssssssssssssssssss");
						// The reply is read as JSON; "00" in result counts as success, and message
						// is shown either way.
						JSONObject jsonObject = JSONObject.parseObject(result);
						String results = jsonObject.getString("result");
						String message = jsonObject.getString("message");
						if (results.equals("00")){
							new AlertDialog(DepartureActivity.this).builder()
							.setMsg(message)
							.setNegativeButton("确定", new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 一旦上传成功自动清空此界面
									et_carBroad.setText("");// 品牌
									et_carSystem.setText("");// 车系
									et_carType.setText("");// 车型
									et_carDate.setText("");// 生产日期

									et_ontheCar.setText("");// 上牌日期

									et_Travel_mileage.setText("");// 行驶里程

									et_carColor.setText("");
											// 颜色
									jiaoyi_pop.setText("");// 交易次数

									car_ji.setText("");// 牌照城市
									et_city.setText("");// 所在城市
									et_nteriorColor.setText("");
									if (Bimp.tempSelectBitmap != null
											&& Bimp.tempSelectBitmap.size() > 0) {

										// Empties the shared selection so neither the grid nor the
										// next publish reuses these photos.
										Bimp.tempSelectBitmap.clear();
									}
									// With the selection empty the loading loop posts a single
									// refresh, leaving only the add tile.
									adapter.update();

									skeleton.setText("");// 骨架细节
									mechanical.setText("");// 机械细节
									appearance.setText("");// 外观细节

									interior.setText("");// 内饰细节
									other.setText("");// 其它细节
									myprice.setText("");// 期望价格
									// setChecked does not fire the click listeners, which is why
									// the detail texts above are cleared by hand.
									for (CheckBox box : new CheckBox[] { CheckBox_1, CheckBox_2, CheckBox_3, CheckBox_4,
											CheckBox_5, CheckBox_6, CheckBox_7, CheckBox_8, CheckBox_9, CheckBox_10,
											CheckBox_11, CheckBox_12, CheckBox_13, CheckBox_14, CheckBox_15,
											CheckBox_16, CheckBox_17, CheckBox_18, CheckBox_19 })
										box.setChecked(false);// 细节勾选

								}
							}).show();
							}else{
								new AlertDialog(DepartureActivity.this).builder()
								.setMsg(message)
								.setNegativeButton("确定", new OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								}).show();

							}

					}

					@Override
					public void onMyError(VolleyError error) {
						System.out.println("=================发起询盘======================="
								+ error);

						new AlertDialog(DepartureActivity.this).builder()
								.setMsg("请求失败").setNegativeButton("确定", new OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								}).show();
					}

				}, "car_image", files);
	}

}
