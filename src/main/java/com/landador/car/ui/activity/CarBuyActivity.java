/*
 * Collects a request to buy a car. Each form row opens a picker screen for a result, and the
 * returned extras are written into the matching field. The title bar's right button checks the
 * required fields before posting them to the server. The shared pickerType field records which
 * picker was opened last, so onActivityResult knows which field to fill. The check boxes rebuild
 * the remarks text on every click, and a successful submission clears the form once the user
 * dismisses the confirmation dialog.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.AlertView.Style;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.PrefShared;
import com.landador.car.utils.StringUtils;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CarBuyActivity extends Activity implements OnClickListener {

	private TextView et_carType, et_carModels, et_year, et_color, et_price,
			et_effective, et_biansu, et_collect, et_withType;
	private LinearLayout lin_01, lin_02, lin_03, lin_04, lin_05, lin_06, lin_09;
	private ImageView image_001, image_002, image_003, image_004, image_005,
			image_006, image_009;
	private Context mContext;
	String phone;
	private EditText et_tell, skeleton;
	String carName, carType, message;
	/**
	 * Code of the picker launched last, "0" to "6"; onActivityResult reads it to choose the target
	 * field, so it has to be set before each startActivityForResult call.
	 */
	private String pickerType;
	/**
	 * One request code shared by every picker; the pickers are told apart by pickerType, not by
	 * this value.
	 */
	public final static int REQUSET = 1;
	private CheckBox CheckBox_1, CheckBox_2, CheckBox_3, CheckBox_4, CheckBox_5,
			CheckBox_6, CheckBox_7;
	String success;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbuy_activity);
		mContext = this;
		if (savedInstanceState != null) {
			// A picker may still answer after the system recreated this screen.
			pickerType = savedInstanceState.getString("OnClickType");
		}
		initView();
		modifyActionBar();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key that onCreate reads back, so the remembered picker code
		// survives recreation.
		outState.putString("OnClickType", pickerType);
	}

	/**
	 * 顶栏
	 */
	private void modifyActionBar() {
		new TitleBuilder(this).setTitleText("求购").setLeftImage(R.drawable.back)
				.setLeftText("返回").setLeftOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Opens MainActivity with a new intent; this activity is not finished
						// here.
						Intent it = new Intent();
						it.setClass(CarBuyActivity.this, MainActivity.class);
						CarBuyActivity.this.startActivity(it);

					}
				}).setRightImage(R.drawable.gofinish)
				.setRightOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Submits only when each listed field still has text after trimming. The
						// remarks box is among them, so at least one check box or some typed
						// remark is needed.
						if (StringUtils.isNotEmpty(et_carType.getText()
								.toString().trim())
								&& StringUtils.isNotEmpty(et_carModels
										.getText().toString().trim())
								&& StringUtils.isNotEmpty(et_year.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_carType.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_color.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_price.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_effective.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_tell.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_biansu.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(et_collect.getText()
										.toString().trim())
								&& StringUtils.isNotEmpty(skeleton.getText()
										.toString().trim())) {

							submitWanted();

						} else {
							// A blank field shows a one-button alert whose handler does nothing,
							// so the form is left as it was.
							new AlertView("提示", "你的选项未空",
									null, new String[] { "确定" }, null,
									CarBuyActivity.this, Style.Alert,
									new OnItemClickListener() {
										@Override
										public void onItemClick(Object o,
												int position) {

										}
									}).show();

						}
					}
				});

	}

	/**
	 * 定义控件
	 */
	private void initView() {
		// The stored phone number is read here and later put into the contact field, where the
		// user can still edit it.
		phone = PrefShared.getInstances().getString("phone");
		System.out.println("wodeshoujihao " + phone);
		et_carType = (TextView) findViewById(R.id.et_carType);
		et_carModels = (TextView) findViewById(R.id.et_carModels);
		et_year = (TextView) findViewById(R.id.et_year);
		et_color = (TextView) findViewById(R.id.et_color);
		et_price = (TextView) findViewById(R.id.et_price);
		et_effective = (TextView) findViewById(R.id.et_effective);
		et_tell = (EditText) findViewById(R.id.et_tell);
		et_collect = (TextView) findViewById(R.id.et_collect);
		et_biansu = (TextView) findViewById(R.id.et_biansu);
		skeleton = (EditText) findViewById(R.id.skeleton);
		et_withType = (TextView) findViewById(R.id.et_withType);
		lin_01 = (LinearLayout) findViewById(R.id.lin_01);
		lin_02 = (LinearLayout) findViewById(R.id.lin_02);
		lin_03 = (LinearLayout) findViewById(R.id.lin_03);
		lin_04 = (LinearLayout) findViewById(R.id.lin_04);
		lin_05 = (LinearLayout) findViewById(R.id.lin_05);
		lin_06 = (LinearLayout) findViewById(R.id.lin_06);
		lin_09 = (LinearLayout) findViewById(R.id.lin_09);
		image_001 = (ImageView) findViewById(R.id.image_001);
		image_002 = (ImageView) findViewById(R.id.image_002);
		image_003 = (ImageView) findViewById(R.id.image_003);
		image_004 = (ImageView) findViewById(R.id.image_004);
		image_005 = (ImageView) findViewById(R.id.image_005);
		image_006 = (ImageView) findViewById(R.id.image_006);
		image_009 = (ImageView) findViewById(R.id.image_009);
		// Every view registered here reaches onClick below, which switches on the view id.
		lin_01.setOnClickListener(this);
		lin_02.setOnClickListener(this);
		lin_03.setOnClickListener(this);
		lin_04.setOnClickListener(this);
		lin_05.setOnClickListener(this);
		lin_09.setOnClickListener(this);
		image_006.setOnClickListener(this);
		et_withType.setOnClickListener(this);
		et_tell.setText(phone);
		CheckBox_1 = (CheckBox) this.findViewById(R.id.CheckBox_1);
		CheckBox_2 = (CheckBox) this.findViewById(R.id.CheckBox_2);
		CheckBox_3 = (CheckBox) this.findViewById(R.id.CheckBox_3);
		CheckBox_4 = (CheckBox) this.findViewById(R.id.CheckBox_4);
		CheckBox_5 = (CheckBox) this.findViewById(R.id.CheckBox_5);
		CheckBox_6 = (CheckBox) this.findViewById(R.id.CheckBox_6);
		CheckBox_7 = (CheckBox) this.findViewById(R.id.CheckBox_7);
		// All seven boxes share one listener that rebuilds the remarks text from scratch.
		CheckBox_1.setOnClickListener(listener);
		CheckBox_2.setOnClickListener(listener);
		CheckBox_3.setOnClickListener(listener);
		CheckBox_4.setOnClickListener(listener);
		CheckBox_5.setOnClickListener(listener);
		CheckBox_6.setOnClickListener(listener);
		CheckBox_7.setOnClickListener(listener);

	}

	// 增加选择的属性
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The text is rebuilt from every box on each click, not by appending the clicked one,
			// so unchecking a box removes its label. Boxes are read in order 1 to 7, and each
			// label is prefixed by two spaces; with boxes 2 and 5 checked the result is two
			// spaces, label 2, two spaces, label 5. Anything typed into the remarks box is
			// overwritten.
			String content = "";
			if (CheckBox_1.isChecked()) {
				content = content + "  " + CheckBox_1.getText();
			}
			if (CheckBox_2.isChecked()) {
				content = content + "  " + CheckBox_2.getText();
			}
			if (CheckBox_3.isChecked()) {
				content = content + "  " + CheckBox_3.getText();
			}
			if (CheckBox_4.isChecked()) {
				content = content + "  " + CheckBox_4.getText();
			}
			if (CheckBox_5.isChecked()) {
				content = content + "  " + CheckBox_5.getText();
			}
			if (CheckBox_6.isChecked()) {
				content += "  " + CheckBox_6.getText().toString();
			}
			if (CheckBox_7.isChecked()) {
				content += "  " + CheckBox_7.getText().toString();
			}
			skeleton.setText(content);
		}
	};

	@Override
	public void onClick(View v) {

		Intent mIntent = new Intent();
		// Each picker case sets pickerType first and then launches its screen with REQUSET; the
		// code-to-field mapping here must match the branches in onActivityResult.
		switch (v.getId()) {
		case R.id.lin_01:
			pickerType = "0";
			mIntent = new Intent(this, BuyPaiActivity.class);
			startActivityForResult(mIntent, REQUSET);

			break;
		case R.id.lin_02:
			pickerType = "1";
			mIntent = new Intent(this, CarYearActivity.class);
			startActivityForResult(mIntent, REQUSET);

			break;

		case R.id.lin_03:
			pickerType = "2";
			mIntent = new Intent(this, BuyColorActivity.class);
			startActivityForResult(mIntent, REQUSET);

			break;
		case R.id.lin_04:
			pickerType = "3";
			mIntent = new Intent(this, CarPricesActivity.class);
			startActivityForResult(mIntent, REQUSET);

			break;
			
		case R.id.lin_09:
			pickerType = "6";
			mIntent = new Intent(this, BoxActivity.class);
			startActivityForResult(mIntent, REQUSET);

			break;

		case R.id.lin_05:
			pickerType = "5";
			mIntent = new Intent(this, CarDataActivity.class);
			startActivityForResult(mIntent, REQUSET);

			break;
		// This image opens no picker; it makes the phone field focusable and moves focus there for
		// editing.
		case R.id.image_006:
			et_tell.setFocusable(true);
			et_tell.setFocusableInTouchMode(true);
			et_tell.requestFocus();
			break;
		case R.id.et_withType:
			// The city picker uses code 4, which onActivityResult writes into et_collect, not into
			// the clicked view.
			pickerType = "4";
			mIntent = new Intent(this, CityChangeActivity.class);
			startActivityForResult(mIntent, REQUSET);

			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out
				.println(requestCode
						+ "-------------rrrrr-----------------------------------");
		if (requestCode == REQUSET) {
			System.out
					.println("11111111111////////////////////////////////////////////////////////////////////////");
			// A picker that finishes without data leaves every field unchanged.
			if (data != null) {
				// All keys are read whichever picker answered, but only the one for the current
				// pickerType is used, so each picker need only put its own key.
				Bundle bundle = data.getExtras();
				// 车系
				carName = bundle.getString("carName");

				// 车型
				carType = bundle.getString("carType");
				// 上牌
				String YEAR = bundle.getString("YEAR");
				// 价格
				String PRICE = bundle.getString("PRICE");
				String options = bundle.getString("options");
				// 地区
				String city = bundle.getString("city");
				// 时间
				String week = bundle.getString("week");
				String BOX = bundle.getString("BOX");
				// Branches on the remembered picker. For example, code 3 writes PRICE into
				// et_price and hides image_004, and the colour picker's value is read under the
				// key options.
				if (pickerType.equals("0")) {
					et_carType.setText(carName);
					et_carModels.setText(carType);
					System.out.println(carName + " + " + carType
							+ "ccccccccccccccccccccccccc");
					// Hiding a row's hint image marks it as filled; a successful submission makes
					// these images visible again.
					image_001.setVisibility(View.GONE);
				} else if (pickerType.equals("1")) {

					et_year.setText(YEAR);
					image_002.setVisibility(View.GONE);
				} else if (pickerType.equals("2")) {
					et_color.setText(options);
					image_003.setVisibility(View.GONE);
				} else if (pickerType.equals("3")) {
					et_price.setText(PRICE);
					image_004.setVisibility(View.GONE);
				}

				else if (pickerType.equals("4")) {

					// The city branch hides no image.
					et_collect.setText(city);
				} else if (pickerType.equals("5")) {
					et_effective.setText(week);
					image_005.setVisibility(View.GONE);
				}else if (pickerType.equals("6")) {
					et_biansu.setText(BOX);
					image_009.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 求购提交
	 */
	private void submitWanted() {
		// Copies the form into request parameters, turns the year, price and validity labels into
		// numeric codes, posts them, and reports the server's answer in a dialog.
		Map<String, String> params = new HashMap<String, String>();

		params.put("car_brand", et_carType.getText().toString().trim());
		System.out.println(et_carType.getText().toString().trim()
				+ "car_brand");
		params.put("car_models", et_carModels.getText().toString().trim());
		System.out.println(et_carModels.getText().toString().trim()
				+ "car_models");
		// Four exact year labels map to codes 1 to 4; any other text falls through to 5.
		if (et_year.getText().toString().trim().equals("不限")) {
			params.put("year_type", "1");
		} else if (et_year.getText().toString().trim().equals("3年内")) {
			params.put("year_type", "2");
		} else if (et_year.getText().toString().trim().equals("3~6年")) {
			params.put("year_type", "3");
		} else if (et_year.getText().toString().trim().equals("6~10年")) {
			params.put("year_type", "4");
		} else {
			params.put("year_type", "5");
		}

		System.out.println(et_year.getText().toString().trim() + "year_type");
		params.put("color_list", et_color.getText().toString().trim());
		// Same pattern for price: the four listed labels give 1 to 4, and any other text gives 5.
		if (et_price.getText().toString().trim().equals("不限")) {
			params.put("price_type", "1");
		} else if (et_price.getText().toString().trim().equals("10万以内")) {
			params.put("price_type", "2");
		} else if (et_price.getText().toString().trim().equals("10~20万")) {
			params.put("price_type", "3");
		} else if (et_price.getText().toString().trim().equals("20~40万")) {
			params.put("price_type", "4");
		} else {
			params.put("price_type", "5");
		}

		System.out.println(et_price.getText().toString().trim() + "price_type");
		// The raw text is put first and then replaced by a code in every branch below. The labels
		// for 1 to 6 days map to 1 to 6, and anything else maps to 7.
		params.put("valid_line", et_effective.getText().toString().trim());
		if (et_effective.getText().toString().trim().equals("1天")) {
			params.put("valid_line", "1");
		} else if (et_effective.getText().toString().trim().equals("2天")) {
			params.put("valid_line", "2");
		} else if (et_effective.getText().toString().trim().equals("3天")) {
			params.put("valid_line", "3");
		} else if (et_effective.getText().toString().trim().equals("4天")) {
			params.put("valid_line", "4");
		} else if (et_effective.getText().toString().trim().equals("5天")) {
			params.put("valid_line", "5");
		} else if (et_effective.getText().toString().trim().equals("6天")) {
			params.put("valid_line", "6");
		} else {
			params.put("valid_line", "7");
		}
		params.put("color_list", et_color.getText().toString().trim());
		System.out
				.println(et_color.getText().toString().trim() + "color_list");
		params.put("gearbox_type", et_biansu.getText().toString().trim());
		System.out.println(et_biansu.getText().toString().trim()
				+ "gearbox_type");
		// Sends the phone as currently shown, which may be the pre-filled stored number or an
		// edited one.
		params.put("wanted_tel", et_tell.getText().toString().trim());
		System.out.println(et_tell.getText().toString().trim() + "wanted_tel");
		params.put("area_list", et_collect.getText().toString().trim());
		System.out
				.println(et_collect.getText().toString().trim() + "area_list");
		params.put("remarks", skeleton.getText().toString().trim());
		System.out.println(skeleton.getText().toString().trim() + "remarks");

		// Posts the map through VolleyUtil with the tag "login"; the callbacks below are built
		// with this activity.
		VolleyUtil.RequestPost(mContext,
				"https://www.carsite.example/interface/wanted-buy/submit-wanted",
				"login", params, new VolleyListenerInterface(this) {

					@Override
					public void onMySuccess(String result)
							throws JSONException {

						System.out
								.println(result
										+ "sssssssssssssssssssssssssssssssssssssssssssssssssssssssssss");

						// The reply is parsed as a JSON object whose result and message fields are
						// read as strings; a result of "00" is treated as success.
						JSONObject jsonObject = JSONObject.parseObject(result);
						success = (String) jsonObject.get("result");
						message = (String) jsonObject.get("message");
						if (success.equals("00")) {
							// On success the form is cleared only after the user taps the dialog
							// button, and every hint image is shown again so the rows read as
							// empty; the phone field keeps its text.
							new AlertView("提示", message, null,
									new String[] { "确定" }, null,
									CarBuyActivity.this, Style.Alert,
									new OnItemClickListener() {
										@Override
										public void onItemClick(Object o,
												int position) {
											et_carType.setText("");
											et_carModels.setText("");
											et_year.setText("");
											et_carType.setText("");
											et_color.setText("");
											et_price.setText("");
											et_effective.setText("");
											et_biansu.setText("");
											et_collect.setText("");
											skeleton.setText("");
											image_001.setVisibility(View.VISIBLE);
											image_002.setVisibility(View.VISIBLE);
											image_003.setVisibility(View.VISIBLE);
											image_004.setVisibility(View.VISIBLE);
											image_005.setVisibility(View.VISIBLE);
											image_009.setVisibility(View.VISIBLE);
										}
									}).show();

						} else {

							// Any other result code shows the server's message and keeps the form
							// so it can be corrected.
							new AlertView("提示", message, null,
									new String[] { "确定" }, null,
									CarBuyActivity.this, Style.Alert,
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
						System.out
								.println("==========================================error==="
										+ error);
						// A failed request shows a fixed failure alert and leaves the form filled.
						new AlertView("提示", "请求失败.", null,
								new String[] { "确定" }, null, CarBuyActivity.this,
								Style.Alert, new OnItemClickListener() {
									@Override
									public void onItemClick(Object o,
											int position) {

									}
								}).show();
					}

				});
	}

}
