/*
 * Runs a used-car valuation form: it gathers brand, series, model, manufacture and registration
 * dates, mileage, colors, optional extras and city, posts them for a price estimate, and passes
 * the answer to CarSubmitActivity. Most fields are filled by other screens started for a result
 * under one request code, and pickerType records which field the answer belongs to. Dates come
 * from picker dialogs and the city comes from a location dialog. Text watchers on the eight
 * required fields call updateSubmitButton to swap the submit image, and onClick checks the same
 * fields again before submitEvaluation sends the POST. A banner list is fetched when the view is
 * created and cycles between onResume and onPause.
 */
package com.landador.car.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.db.CarDB;
import com.landador.car.model.ADInfo;
import com.landador.car.ui.activity.CarColorActivity;
import com.landador.car.ui.activity.CarNeitherActivity;
import com.landador.car.ui.activity.CarSubmitActivity;
import com.landador.car.ui.activity.CarWithTypeActivity;
import com.landador.car.ui.activity.LoginActivity;
import com.landador.car.ui.activity.VehicleQueryActivity;
import com.landador.car.ui.view.AlertDialog;
import com.landador.car.ui.view.ImageCycleView;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.DateTimePickDialogUtil;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.StringUtils;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;
import com.landador.car.widget.DateTimeSelectorDialogBuilder;
import com.landador.car.widget.LocationSelectorDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements both dialog-builder listener interfaces, but only the location builder is registered
 * with this fragment, so onSaveLocation is the only one of their callbacks that does work here.
 */
public class CartionFragmeng extends Fragment implements View.OnClickListener,
		DateTimeSelectorDialogBuilder.OnSaveListener,
		LocationSelectorDialogBuilder.OnSaveLocationLister {
	private View view;
	private ImageCycleView mAdView;
	private LinearLayout lin_Card;
	private ImageView Submit_btn_car;
	/**
	 * These TextViews only show values that pickers or dialogs write into them; the EditTexts
	 * below take typed numbers, except the two date fields, which are filled by picker dialogs.
	 */
	private TextView et_carBroad, et_carSystem, et_carType, et_carColor,
			et_nteriorColor, et_withType, et_city;
	private EditText et_carDate, et_ontheCar, et_Travel_mileage,
			et_withPrice, et_accident;
	/**
	 * manufactureDate and registerDate are parsed from the two date fields on each submit tap with
	 * the pattern yyyy-MM-dd; curDate is only printed.
	 */
	Date curDate, manufactureDate, registerDate;
	DateTimePickDialogUtil registerDatePicker;
	CarDB carDB;
	private Cursor cursor;
	private SQLiteDatabase db;
	private DateTimeSelectorDialogBuilder dialogBuilder;
	private LocationSelectorDialogBuilder locationBuilder;
	private AlertView mAlertView, mAlertViewExt;
	private Context mContext;
	/**
	 * Holds "1" for exterior color, "2" for interior color, "3" for the vehicle query and "4" for
	 * the extra-config type, set just before the matching screen is launched.
	 */
	String pickerType;
	/**
	 * value holds the last "value" extra returned by a picker, extraTypeCode holds the code sent
	 * for the extra-config label, and arr_extra_type_name holds the last string returned by the
	 * vehicle query.
	 */
	String value, extraTypeCode, arr_extra_type_name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.frag_car, null);
		if (savedInstanceState != null) {
			// A picker may still answer after the system recreated the screen.
			pickerType = savedInstanceState.getString("ColorType");
		}
		// Both calls look up children of view, so the inflate above must come first.
		modifyActionBar();
		initView();
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "ColorType" and read back in onCreateView; without it, a recreated fragment
		// would have no pickerType with which to route a picker's answer.
		outState.putString("ColorType", pickerType);
	}

	private void modifyActionBar() {
		// The title bar's left action opens LoginActivity.
		new TitleBuilder(view)
				.setTitleText("二手车估价")
				.setLeftText("")
				.setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						startActivity(intent);

					}
				});
	}

	private void initView() {
		lin_Card = (LinearLayout) view.findViewById(R.id.lin_Card);
		et_carBroad = (TextView) view.findViewById(R.id.et_carBroad);
		et_carSystem = (TextView) view.findViewById(R.id.et_carSystem);
		et_carType = (TextView) view.findViewById(R.id.et_carType);
		et_carDate = (EditText) view.findViewById(R.id.et_carDate);
		et_ontheCar = (EditText) view.findViewById(R.id.et_ontheCar);
		et_Travel_mileage = (EditText) view
				.findViewById(R.id.et_Travel_mileage);
		et_carColor = (TextView) view.findViewById(R.id.et_carColor);
		et_nteriorColor = (TextView) view.findViewById(R.id.et_nteriorColor);
		et_withPrice = (EditText) view.findViewById(R.id.et_withPrice);
		et_withType = (TextView) view.findViewById(R.id.et_withType);
		et_accident = (EditText) view.findViewById(R.id.et_accident);
		et_city = (TextView) view.findViewById(R.id.et_city);
		Submit_btn_car = (ImageView) view.findViewById(R.id.Submit_btn_car);
		// Mileage, extra-config price and accident cost get a numeric keyboard with a decimal
		// point, and their text is sent as typed.
		et_Travel_mileage.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et_withPrice.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et_accident.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The submit image starts in its incomplete look (submit_btn2) until all eight required
		// fields hold non-blank text.
		Submit_btn_car.setBackgroundResource(R.drawable.submit_btn2);
		// The request is started before mAdView is looked up on the next line, and its success
		// callback draws into mAdView.
		loadBanner();
		mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
		// Only these eight views route taps to onClick; the mileage, price and accident fields are
		// edited by typing.
		lin_Card.setOnClickListener(this);
		et_carDate.setOnClickListener(this);
		et_ontheCar.setOnClickListener(this);
		et_carColor.setOnClickListener(this);
		et_nteriorColor.setOnClickListener(this);
		et_city.setOnClickListener(this);
		Submit_btn_car.setOnClickListener(this);
		et_withType.setOnClickListener(this);
		// Every required field gets a watcher whose only working callback is afterTextChanged, so
		// the button look is recomputed after each edit, including edits a picker makes.
		et_carBroad.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});
		et_carSystem.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});
		et_carType.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});
		et_carDate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});
		et_ontheCar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});
		et_Travel_mileage.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});
		// This is a second watcher on et_carDate, so each date change runs updateSubmitButton
		// twice; both calls read the same text and set the same image.
		et_carDate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});

		et_carColor.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});
		et_nteriorColor.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});
	}

	/**
	 * Uses the incomplete look unless all eight required fields are non-empty after trim; for
	 * example, a mileage of "  " trims to "" and keeps submit_btn2. The optional extra type, extra
	 * price, accident cost and city never affect it, and neither branch stops the button from
	 * taking taps.
	 */
	protected void updateSubmitButton() {
		if (StringUtils.isNotEmpty(et_carBroad.getText().toString().trim())
				&& StringUtils.isNotEmpty(et_carSystem.getText().toString()
						.trim())
				&& StringUtils.isNotEmpty(et_carType.getText().toString()
						.trim())
				&& StringUtils.isNotEmpty(et_carDate.getText().toString()
						.trim())
				&& StringUtils.isNotEmpty(et_ontheCar.getText().toString()
						.trim())
				&& StringUtils.isNotEmpty(et_Travel_mileage.getText()
						.toString().trim())
				&& StringUtils.isNotEmpty(et_carColor.getText().toString()
						.trim())
				&& StringUtils.isNotEmpty(et_nteriorColor.getText().toString()
						.trim())) {
			Submit_btn_car.setBackgroundResource(R.drawable.submit_btn);

		} else {
			Submit_btn_car.setClickable(true);
			Submit_btn_car.setBackgroundResource(R.drawable.submit_btn2);
		}
	}

	private void loadBanner() {

		// Sends a GET under the request tag "home"; the answer is expected to be JSON with a
		// "result" code and a "pic_path_list" array.
		VolleyUtil.RequestGet(
				getActivity(),
				"http://api.appraisal.example/interface/title_pic_list", "home",
				new VolleyListenerInterface(getActivity()) {
					@Override
					public void onMySuccess(String result)
							throws JSONException {
						ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
						JSONObject jsonObject = JSONObject.parseObject(result);
						String car_result = jsonObject.getString("result");
						// Only the code "00" fills the banner; any other code leaves it without
						// images.
						if (car_result.equals("00")) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("pic_path_list");
							// Each array element's string form becomes one image URL, in array
							// order.
							for (int i = 0; i < jsonArray.size(); i++) {
								ADInfo info = new ADInfo();
								info.setUrl(jsonArray.get(i).toString());
								infos.add(info);
							}
							mAdView.setImageResources(infos,
									mAdCycleViewListener);

						}

					}

					@Override
					public void onMyError(VolleyError error) {
						// A failed banner request is only logged, and the banner stays empty.
						System.out.println("轮播图==============   ========================error===");
					}
				});

	}

	/**
	 * Clicks on banner images do nothing; each image is loaded by the shared ImageLoader instance.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {

		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView);
			System.out
					.println(imageURL
							+ "Toast.LENGTH_SHORT Toast.LENGTH_SHORT Toast.LENGTH_SHORT");
		}
	};
	/**
	 * This is the single request code for every picker. A new picker needs its own pickerType value
	 * and a matching branch in onActivityResult, not a new code.
	 */
	public static final int REQUSET = 1;

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// This is a placeholder; each picker branch replaces it with an Intent for its own screen.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.et_withType:
			// pickerType is set before the launch so that onActivityResult writes the answer into
			// et_withType.
			pickerType = "4";
			intent = new Intent(getActivity(), CarWithTypeActivity.class);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.lin_Card:
			pickerType = "3";
			intent = new Intent(getActivity(), VehicleQueryActivity.class);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.et_carDate:
			// The date dialog is bound straight to the field, so its result never passes through
			// onActivityResult and needs no pickerType.
			DateTimePickDialogUtil manufactureDatePicker = new DateTimePickDialogUtil(
					getActivity(), "");
			manufactureDatePicker.dateTimePicKDialog(et_carDate);
			break;
		case R.id.et_ontheCar:
			// Asks whether the car is registered. "Yes" opens a date picker for et_ontheCar, and
			// "no" writes the marker text 未上牌 that the submit branch treats as having no
			// registration date.
			new AlertDialog(getActivity())
					.builder()
					.setTitle("提示")
					.setMsg("是否上牌")
					.setPositiveButton("是", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							registerDatePicker = new DateTimePickDialogUtil(
									getActivity(), "");
							registerDatePicker
									.dateTimePicKDialog(et_ontheCar);

						}
					})
					.setNegativeButton("否", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							et_ontheCar.setText("未上牌");
						}
					}).show();

			break;
		case R.id.et_carColor:
			pickerType = "1";
			intent = new Intent(getActivity(), CarColorActivity.class);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.et_nteriorColor:
			pickerType = "2";
			intent = new Intent(getActivity(), CarNeitherActivity.class);
			startActivityForResult(intent, REQUSET);

			break;
		case R.id.et_city:
			// The location dialog is built once and reused, and the listener is attached only at
			// that first build.
			if (locationBuilder == null) {
				locationBuilder = LocationSelectorDialogBuilder
						.getInstance_2(getActivity());
				locationBuilder.setOnSaveLocationLister(this);

			}
			locationBuilder.show();

			break;
		case R.id.Submit_btn_car:

			// Text that does not fit yyyy-MM-dd, such as the 未上牌 marker, throws a ParseException
			// that is caught below.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			curDate = new Date(System.currentTimeMillis());// 获取当前时间
			System.out.println(curDate + "cccccccccccccccccccccccccccc"
					+ "獲得系統的當給威尼斯十幾件");
			try {
				// On a parse failure the stack trace is printed and the previous Date is kept,
				// which is null before any successful parse.
				manufactureDate = formatter.parse(et_carDate
						.getText().toString().trim());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println(et_carDate.getText().toString().trim()
					+ "========" + "出厂日期" + "==================");
			try {
				registerDate = formatter.parse(et_ontheCar
						.getText().toString().trim());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println(et_ontheCar.getText().toString().trim()
					+ "========" + "上牌日期" + "==================");
			// These are the same eight required fields that updateSubmitButton checks. The button's look
			// never blocks a tap, so this check is what stops an incomplete submission.
			if (StringUtils.isNotEmpty(et_carBroad.getText().toString().trim())
					&& StringUtils.isNotEmpty(et_carSystem.getText().toString()
							.trim())
					&& StringUtils.isNotEmpty(et_carType.getText().toString()
							.trim())
					&& StringUtils.isNotEmpty(et_carDate.getText().toString()
							.trim())
					&& StringUtils.isNotEmpty(et_ontheCar.getText().toString()
							.trim())
					&& StringUtils.isNotEmpty(et_Travel_mileage.getText()
							.toString().trim())
					&& StringUtils.isNotEmpty(et_carColor.getText().toString()
							.trim())
					&& StringUtils.isNotEmpty(et_nteriorColor.getText()
							.toString().trim())) {
				// An unregistered car skips the date comparison and submits at once.
				if (et_ontheCar.getText().toString().trim().equals("未上牌")) {
					submitEvaluation();
				} else if (!et_ontheCar.getText().toString().trim()
						.equals("未上牌")) {

					// A negative result means the registration date is before the manufacture
					// date. For example, manufacture 2016-03-01 with registration 2015-12-01 shows
					// the alert, while equal dates pass and are submitted.
					if (registerDate.compareTo(manufactureDate) < 0) {

						new AlertView(
								"提示",
								"出厂日期不能大于上牌日期",
								null,
								new String[] { "确定" },
								null,
								getActivity(),
								AlertView.Style.Alert,
								new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
									}
								}).show();
					} else {

						submitEvaluation();

					}
				}
			} else {
				// Shown when any of the eight required fields is blank after trim.
				new AlertView("提示", "带 * 的参数不能为空", null,
						new String[] { "确定" }, null, getActivity(),
						AlertView.Style.Alert,
						new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
							}
						}).show();

			}

			break;
		}

	}

	@Override
	public void onResume() {
		// 开始轮播
		super.onResume();
		// Started here and stopped in onPause, so the banner cycles only while the fragment is in
		// the foreground.
		mAdView.startImageCycle();
	}

	@Override
	public void onPause() {
		// 暂停轮播
		super.onPause();
		mAdView.pushImageCycle();
	}

	@Override
	public void onDestroy() {
		// 停止轮播
		super.onDestroy();
		// Calls the same stop method as onPause.
		mAdView.pushImageCycle();
	}

	/**
	 * Builds the form parameters from the current field texts and posts them. The optional fields
	 * are sent as typed, even when empty. Note that car_models comes from et_carType and
	 * car_series from et_carSystem.
	 */
	private void submitEvaluation() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("car_brand", et_carBroad.getText().toString().trim());
		params.put("car_models", et_carType.getText().toString().trim());
		params.put("car_series", et_carSystem.getText().toString().trim());
		params.put("manufacture_date", et_carDate.getText().toString().trim());
		params.put("register_date", et_ontheCar.getText().toString().trim());
		params.put("trip_mile", et_Travel_mileage.getText().toString().trim());
		params.put("car_color", et_carColor.getText().toString().trim());
		params.put("car_internal_color", et_nteriorColor.getText().toString()
				.trim());
		// 额外配置
		if (et_withType.getText().toString().trim().equals("原厂配件加配")) {
			extraTypeCode = "0";
		} else if (et_withType.getText().toString().trim().equals("原厂精品加配")) {
			extraTypeCode = "1";
		} else if (et_withType.getText().toString().trim().equals("非原厂加配")) {
			extraTypeCode = "2";
		} else {
			// Any other label, including an empty field, is sent as "-1"; "原厂配件加配" maps to "0",
			// "原厂精品加配" to "1" and "非原厂加配" to "2".
			extraTypeCode = "-1";
		}
		params.put("extra_config_fee", et_withPrice.getText().toString().trim());
		params.put("extra_type_name", extraTypeCode);
		System.out
				.println(extraTypeCode + "cccccccccccccccvvvvvvvvvvvvvvvvvvvvvvvv");
		params.put("incident_fee", et_accident.getText().toString().trim());
		// 表示交易城市
		params.put("city", et_city.getText().toString().trim());
		// Sends a POST under the request tag "submit"; the parameters hold the field values as
		// they were when this call was made.
		VolleyUtil.RequestPost(mContext,
				"http://api.appraisal.example/interface/judge-create/", "submit", params,
				new VolleyListenerInterface(getActivity()) {

					@Override
					public void onMySuccess(String result)
							throws JSONException {

						System.out
								.println(result+ "sssssssssssssssssssssssssssssssssssssssssssssssssssssssssss");
						// The reply is parsed with fastjson, and each price, the pk, the HTML URL
						// and the title are read by key.
						JSONObject jsonObject = JSONObject.parseObject(result);
						String carResult = (String) jsonObject.get("result");
						String carMessage = (String) jsonObject.get("message");
						String price11 = (String) jsonObject
								.get("price_11");
						String price12 = (String) jsonObject
								.get("price_12");
						String price13 = (String) jsonObject
								.get("price_13");
						String price14 = (String) jsonObject
								.get("price_14");
						String price21 = (String) jsonObject
								.get("price_21");
						String price22 = (String) jsonObject
								.get("price_22");
						String price23 = (String) jsonObject
								.get("price_23");
						String price24 = (String) jsonObject
								.get("price_24");
						String price31 = (String) jsonObject
								.get("price_31");
						String price32 = (String) jsonObject
								.get("price_32");
						String price33 = (String) jsonObject
								.get("price_33");
						String price34 = (String) jsonObject
								.get("price_34");
						String pk = jsonObject.getString("pk");
						String url_html = jsonObject.getString("url_html");
						String eval_title = (String) jsonObject
								.get("eval_title");
						// The Intent is filled before the result code is checked, because both the
						// success branch and the catch-all branch open CarSubmitActivity with it.
						Intent intent = new Intent();
						// The next screen receives these values under bare keys: "1" to "10", "01"
						// to "09", "11" to "14", "31" to "35" and "eval_title". Changing a key here
						// changes what CarSubmitActivity gets under it.
						intent.putExtra("1", et_carBroad.getText().toString()
								.trim());
						intent.putExtra("2", et_carSystem.getText().toString()
								.trim());
						intent.putExtra("3", et_carType.getText().toString()
								.trim());
						intent.putExtra("4", et_carDate.getText().toString()
								.trim());
						intent.putExtra("5", et_ontheCar.getText().toString()
								.trim());
						intent.putExtra("6", et_Travel_mileage.getText()
								.toString().trim());
						intent.putExtra("7", et_carColor.getText().toString()
								.trim());
						intent.putExtra("8", et_nteriorColor.getText()
								.toString().trim());
						// An empty accident cost is passed on as "0" rather than an empty string.
						if (et_accident.getText().toString().trim().equals("")) {
							intent.putExtra("9", "0");
						} else {
							intent.putExtra("9", et_accident.getText()
									.toString().trim());
						}
						intent.putExtra("10", et_city.getText().toString()
								.trim());
						intent.putExtra("01", price11);
						intent.putExtra("02", price12);
						intent.putExtra("03", price13);
						intent.putExtra("04", price14);
						intent.putExtra("05", price21);
						intent.putExtra("06", price22);
						intent.putExtra("07", price23);
						intent.putExtra("08", price24);
						intent.putExtra("09", pk);
						// The fifth grade of the first two rows.
						intent.putExtra("13", (String) jsonObject.get("price_15"));
						intent.putExtra("14", (String) jsonObject.get("price_25"));
						// An empty reference_price is passed on as "0".
						if (jsonObject.getString("reference_price").equals("")) {
							intent.putExtra("11", "0");
						} else {
							intent.putExtra("11", jsonObject
									.getString("reference_price"));
						}
						intent.putExtra("12", url_html);
						intent.putExtra("31", price31);
						intent.putExtra("32", price32);
						intent.putExtra("33", price33);
						intent.putExtra("34", price34);
						// 加配费用
						if (et_withPrice.getText().toString().trim().equals("")) {
							intent.putExtra("35", "0");
						} else {
							intent.putExtra("35", et_withPrice.getText()
									.toString().trim());
						}
						intent.putExtra("eval_title", eval_title);
						// The code "00" only opens the result screen, "01" shows the server
						// message and then sends the user to log in, and any other code opens the
						// result screen and also shows the message.
						if (carResult.equals("00")) {

							intent.setClass(getActivity(),
									CarSubmitActivity.class);
							getActivity().startActivity(intent);

						} else if (carResult.equals("01")) {
							new AlertView("提示", carMessage, null,
									new String[] { "确定" }, null,
									getActivity(),
									AlertView.Style.Alert,
									new OnItemClickListener() {
										@Override
										public void onItemClick(Object o,
												int position) {
											// This runs when the alert's single button is tapped,
											// not when the alert opens.
											startActivity(new Intent(
													getActivity(),
													LoginActivity.class));
										}
									}).show();

						} else {
							System.out.println(pk + "我的家李  有个人很酷   三头六臂  刀枪不入");
							// Here the result screen is started before the alert is shown, so the
							// alert is built on this fragment's activity while the new screen is
							// opening.
							intent.setClass(getActivity(),
									CarSubmitActivity.class);
							getActivity().startActivity(intent);
							new AlertView("提示", carMessage, null,
									new String[] { "确定" }, null,
									getActivity(),
									AlertView.Style.Alert,
									new OnItemClickListener() {
										@Override
										public void onItemClick(Object o,
												int position) {
										}
									}).show();

						}
					}

					@Override
					public void onMyError(VolleyError error) {

						// A network or server failure shows a fixed "request failed" alert, and
						// nothing is submitted again.
						new AlertView(
								"提示",
								"请求失败",
								null,
								new String[] { "确定" },
								null,
								getActivity(),
								AlertView.Style.Alert,
								new OnItemClickListener() {
									@Override
									public void onItemClick(Object o,
											int position) {
									}
								}).show();

					}
				});
	}

	@Override
	public void onSaveLocation(String location, String provinceId,
			String cityId) {
		// Only the displayed location text is kept; the province and city ids are dropped.
		et_city.setText(location);
	}

	/**
	 * No body, because the date fields are handed to DateTimePickDialogUtil instead of this dialog
	 * builder.
	 */
	@Override
	public void onSaveSelectedDate(String selectedDate) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(pickerType
				+ "------------------------------------------------");
		System.out.println(requestCode
				+ "-------------rrrrr-----------------------------------");
		// resultCode is not checked, so any return with a non-null Intent updates the field chosen
		// by pickerType.
		if (requestCode == REQUSET) {
			System.out
					.println("11111111111////////////////////////////////////////////////////////////////////////");
			if (data != null) {
				System.out.println(data + "cccc");
				Bundle bundle;
				// Read for every branch, but pickerType "3" uses its own bundle keys instead.
				value = data.getStringExtra("value");
				// The branch is chosen by the last pickerType set in onClick, not by anything in
				// the returned Intent.
				if (pickerType.equals("1")) {
					System.out.println(pickerType + "++++++qqqqqqqqq++++");
					et_carColor.setText(value);
				} else if (pickerType.equals("2")) {
					System.out.println(pickerType + "++++++aaaaaa++++");
					et_nteriorColor.setText(value);
				} else if (pickerType.equals("4")) {
					System.out.println(pickerType + "+++++cccccc+++++");
					et_withType.setText(value);
				} else if (pickerType.equals("3")) {
					System.out.println(pickerType + "++++++fffffff++++");
					// The vehicle query's answer is spread over three fields: carName goes to the
					// brand, carType to the model and carSize to the series.
					bundle = data.getExtras();
					String carName = bundle.getString("carName");
					String carType = bundle.getString("carType");
					String carSize = bundle.getString("carSize");
					// Only stored and printed here; it is not sent with the evaluation.
					arr_extra_type_name = data
							.getStringExtra("arr_extra_type_name");
					System.out.println(arr_extra_type_name + "我看的是加配类型");
					System.out.println(carName);
					System.out.println(carType);
					System.out.println(carSize);
					et_carBroad.setText(carName);
					et_carType.setText(carType);
					et_carSystem.setText(carSize);
				}
			}

		}

	}

}
