/*
 * Shows the details of one saved car price assessment, all passed in as string extras B1 to B31,
 * and lets the user send feedback on it. onCreate stores the B28 extra in shared preferences under
 * "Url", sets up sharing with B29, builds the title bar and then fills every label in initView.
 * The two buy labels set a flag, and the submit image checks that an actual price was entered
 * before doSubmit posts the price, the reasons and the flag along with the B8 id. The server's
 * "result" code decides between a success alert that clears the inputs and a failure alert.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.PrefShared;
import com.landador.car.utils.UmengShareUtils;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * The activity is its own click listener for the submit image and the two buy labels; onClick
 * tells them apart by view id.
 */
public class HistoricalDetailsActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout Xiaoyi, Xiaoer, Xiaosan;
	private Context mContext;
	private TextView TV_CarDuiway,
			TV_CarXiao, TV_CarCai, TV_CarDing, TV_CarWai,
			TV_CarPrice, TV_CarCould, TV_CarCooken,
			TV_CarDingOther, TV_CarCookenOther, Price_middle, Vehicle_color,
			Interior_color, mileage, city, Melt_the, Manufacture_date,
			Theregistration_date, The_guided, Accidentreferto, Notknow,
			Already_buy, Not_buy, TV_CarCitycc,
			cctv_one, cctv_two, cctv_there, cctv_fore;
	/**
	 * Value01 to Value31 mirror extras B1 to B31 one to one. A missing extra stays null and shows
	 * as the word null when joined to text; for example, a missing B6 gives "null万公里".
	 */
	private String Value01;
	private String Value02;
	private String Value03;
	private String Value04;
	private String Value05;
	private String Value06;
	private String Value07;
	private String Value08;
	private String Value09;
	private String Value10;
	private String Value11;
	private String Value12;
	private String Value13;
	private String Value14;
	private String Value15;
	private String Value16;
	private String Value17;
	private String Value18;
	private String Value19;
	private String Value20;
	private String Value21;
	private String Value22;
	private String Value23;
	private String Value24;
	private String Value25;
	private String Value26;
	private String Value27;
	private String Value28;
	private String Value29;
	private String Value30;
	private String Value31;

	private ImageView submit_tijiap;
	private EditText Price_much, High_reason_value, Go_shopping_value;
	/**
	 * Built in onCreate from the B29 extra before the title bar is set up, so the share button
	 * always finds it set.
	 */
	private UmengShareUtils umengShareUtils;
	/**
	 * Purchase flag sent as purchase_or_not: "0" after tapping the already-bought label, "1" after
	 * the not-bought label, and "2" if neither was tapped. The last tap wins.
	 */
	String YBuy = "2";

	private String reference_price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assessment_details);
		mContext = this;
		Value29 = getIntent().getStringExtra("B29");

		Value28 = getIntent().getStringExtra("B28");
		// initView reads B28 again into the same field from the same Intent, so the stored value
		// and the field agree.
		PrefShared.getInstances().saveString("Url", Value28);
		System.out.println(Value28 + "nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn");
		System.out
				.println(Value29
						+ "29292999999999999999999999999999999999999999999999999999999999999999999999999");
		umengShareUtils = new UmengShareUtils(this, Value29);
		modifyActionBar();
		initView();

	}

	private void modifyActionBar() {
		new TitleBuilder(this).setTitleText("好车好价")
				.setLeftImage(R.drawable.back).setLeftText("评估记录")
				.setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}).setRightText("分享").setRightOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						umengShareUtils.share();
					}
				});
	}

	private void initView() {
		// Every extra is read again from the Intent that onCreate used, so the values match what
		// onCreate saw.
		Value01 = getIntent().getStringExtra("B1");
		// 首次上牌时间
		Value02 = getIntent().getStringExtra("B2");
		// 生产时间
		Value03 = getIntent().getStringExtra("B3");
		// 车外观颜色
		Value04 = getIntent().getStringExtra("B4");
		// 车内饰颜色
		Value05 = getIntent().getStringExtra("B5");
		// 行驶里程
		Value06 = getIntent().getStringExtra("B6");
		Value07 = getIntent().getStringExtra("B7");
		Value08 = getIntent().getStringExtra("B8");
		Value09 = getIntent().getStringExtra("B9");
		Value10 = getIntent().getStringExtra("B10");
		Value11 = getIntent().getStringExtra("B11");
		Value12 = getIntent().getStringExtra("B12");
		Value13 = getIntent().getStringExtra("B13");
		Value14 = getIntent().getStringExtra("B14");
		Value15 = getIntent().getStringExtra("B15");
		Value16 = getIntent().getStringExtra("B16");
		Value17 = getIntent().getStringExtra("B17");
		Value18 = getIntent().getStringExtra("B18");
		Value19 = getIntent().getStringExtra("B19");
		Value20 = getIntent().getStringExtra("B20");
		Value21 = getIntent().getStringExtra("B21");
		Value22 = getIntent().getStringExtra("B22");
		Value23 = getIntent().getStringExtra("B23");
		Value24 = getIntent().getStringExtra("B24");
		Value25 = getIntent().getStringExtra("B25");
		// 城市名
		Value26 = getIntent().getStringExtra("B26");
		// 指导价
		Value27 = getIntent().getStringExtra("B27");
		// Url
		Value28 = getIntent().getStringExtra("B28");
		Value30 = getIntent().getStringExtra("B30");
		Value31 = getIntent().getStringExtra("B31");

		Melt_the = (TextView) findViewById(R.id.Melt_the);
		Manufacture_date = (TextView) findViewById(R.id.Manufacture_date);
		Theregistration_date = (TextView) findViewById(R.id.Theregistration_date);
		Vehicle_color = (TextView) findViewById(R.id.Vehicle_color);
		Interior_color = (TextView) findViewById(R.id.Interior_color);
		mileage = (TextView) findViewById(R.id.mileage);
		city = (TextView) findViewById(R.id.city);
		Accidentreferto = (TextView) findViewById(R.id.Accidentreferto);
		The_guided = (TextView) findViewById(R.id.The_guided);
		// Model line: B1 and B31 run together with no separator, followed by the guide price from
		// B27 in units of ten thousand yuan.
		Melt_the.setText(Value01 + Value31 + "(指导价:" + Value27 + "万元)");
		Manufacture_date.setText(Value03);
		Theregistration_date.setText(Value02);
		Vehicle_color.setText(Value04);
		Interior_color.setText(Value05);
		mileage.setText(Value06 + "万公里");
		city.setText(Value26);
		// The accident fee (B9) and the add-on fee (B30), as on the result screen.
		Accidentreferto.setText(Value09 + " 万元");
		The_guided.setText(Value30 + "万元");

		submit_tijiap = (ImageView) findViewById(R.id.submit_tijiap);
		TV_CarDuiway = (TextView) findViewById(R.id.TV_CarDuiway);
		TV_CarXiao = (TextView) findViewById(R.id.TV_CarXiao);
		TV_CarCai = (TextView) findViewById(R.id.TV_CarCai);
		TV_CarDing = (TextView) findViewById(R.id.TV_CarDing);
		TV_CarWai = (TextView) findViewById(R.id.TV_CarWai);
		TV_CarPrice = (TextView) findViewById(R.id.TV_CarPrice);
		TV_CarCould = (TextView) findViewById(R.id.TV_CarCould);
		TV_CarCooken = (TextView) findViewById(R.id.TV_CarCooken);
		TV_CarDingOther = (TextView) findViewById(R.id.TV_CarDingOther);
		TV_CarCookenOther = (TextView) findViewById(R.id.TV_CarCookenOther);

		// Ten price figures from B11 to B20, each with the ten-thousand unit appended. No rounding
		// or formatting is applied, so the labels show the extras exactly as passed.
		TV_CarDuiway.setText(Value11 + "万");
		TV_CarXiao.setText(Value12 + "万");
		TV_CarCai.setText(Value13 + "万");
		TV_CarDing.setText(Value14 + "万");
		TV_CarWai.setText(Value15 + "万");
		TV_CarPrice.setText(Value16 + "万");
		TV_CarCould.setText(Value17 + "万");
		TV_CarCooken.setText(Value18 + "万");
		TV_CarDingOther.setText(Value19 + "万");
		TV_CarCookenOther.setText(Value20 + "万");

		Notknow = (TextView) findViewById(R.id.Notknow);
		Price_much = (EditText) findViewById(R.id.Price_much);
		Price_middle = (TextView) findViewById(R.id.Price_middle);
		High_reason_value = (EditText) findViewById(R.id.High_reason_value);
		Already_buy = (TextView) findViewById(R.id.Already_buy);
		Not_buy = (TextView) findViewById(R.id.Not_buy);
		Go_shopping_value = (EditText) findViewById(R.id.Go_shopping_value);

		Xiaoyi = (LinearLayout) findViewById(R.id.Xiaoyi);
		Xiaoer = (LinearLayout) findViewById(R.id.Xiaoer);
		Xiaosan = (LinearLayout) findViewById(R.id.Xiaosan);
		// 对应监听事件
		submit_tijiap.setOnClickListener(this);
		Already_buy.setOnClickListener(this);
		Not_buy.setOnClickListener(this);
		System.out.println(Value01 + Value02 + Value03 + Value04 + Value05
				+ Value05 + Value07 + Value08 + Value09 + Value10 + "vvvvvvvv");
		System.out.println(Value11 + Value12 + Value13 + Value14 + Value15
				+ Value16 + Value17 + Value18 + Value19 + Value20
				+ "vvvvvvvvvvbbbbbbbb");
		System.out.println(Value11 + Value22 + Value23 + Value24 + Value25
				+ "bbbbbbbbbbbbbbbbbbbbbb");
		cctv_one = (TextView) findViewById(R.id.cctv_one);
		cctv_two = (TextView) findViewById(R.id.cctv_two);
		cctv_there = (TextView) findViewById(R.id.cctv_there);
		cctv_fore = (TextView) findViewById(R.id.cctv_fore);
		// B21 to B24 fill the four cctv labels in order, with the same unit suffix.
		cctv_one.setText(Value21 + "万");
		cctv_two.setText(Value22 + "万");
		cctv_there.setText(Value23 + "万");
		cctv_fore.setText(Value24 + "万");
		// 未上牌（无首次上牌时间的车）
		if (!Theregistration_date.getText().equals("未上牌")) {
			// Xiaosan is hidden for any registration text other than 未上牌, so it only shows for
			// cars without a first registration date.
			Xiaosan.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks from other views match no case and do nothing.
		switch (v.getId()) {
		case R.id.Already_buy:
			YBuy = "0";
			System.out
					.println(YBuy
							+ "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
			break;
		case R.id.Not_buy:
			YBuy = "1";
			System.out
					.println(YBuy
							+ "cccccccccccccccccccccccccccccccccccccccccccccccccccccccccccccccc");
			break;
		case R.id.submit_tijiap:
			// Input made only of whitespace counts as empty, so nothing is sent until a price is
			// typed. The two reason fields may stay blank, and the buy flag may stay at "2".
			if (Price_much.getText().toString().trim().equals("")) {
				System.out
						.println("000000000000000000000000000000000000000000000000000");
				// The alert asks for the actual purchase price; its button only closes it.
				new AlertView("提示", "请输入实际采购价", null, new String[] { "确定" },
						null, HistoricalDetailsActivity.this, AlertView.Style.Alert,
						new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {

							}
						}).show();

			} else {
				doSubmit();

			}

			break;
		}

	}

	private void doSubmit() {

		Map<String, String> params = new HashMap<String, String>();
		// The B8 extra ties the feedback to the assessment being shown. The price and both reasons
		// are trimmed, matching the empty check in onClick.
		params.put("parameter_and_result_id", Value08);
		System.out.println(Value08);
		params.put("price_real", Price_much.getText().toString().trim());
		System.out.println(Price_much.getText().toString().trim());
		params.put("price_accuracy_reason", High_reason_value.getText()
				.toString().trim());
		System.out.println(High_reason_value.getText().toString().trim());
		params.put("purchase_or_not", YBuy);
		System.out.println(YBuy);
		params.put("purchase_or_not_reason", Go_shopping_value.getText()
				.toString().trim());
		System.out.println(Go_shopping_value.getText().toString().trim());

		// The POST is tagged "submit". The response is read as JSON with string fields "result"
		// and "message", and only "result" is used.
		VolleyUtil.RequestPost(
				mContext,
				"http://www.price-service.example/interface/judge_feedback/",
				"submit", params, new VolleyListenerInterface(this) {
					@Override
					public void onMySuccess(String result)
							throws JSONException {

						JSONObject jsonObject = JSONObject.parseObject(result);
						System.out
								.println("xxxxxxxxxxxxxxxxxxxxxxxx"
										+ result
										+ "新的接口哦  哈哈  ");
						String value = (String) jsonObject.get("result");
						String message = (String) jsonObject.get("message");

						// Only the code "00" counts as success. Any other code shows the failure
						// alert and keeps what the user typed.
						if (value.equals("00")) {
							new AlertView(
									"提示",
									"提交成功，谢谢",
									null,
									new String[] { "确定" },
									null,
									HistoricalDetailsActivity.this,
									AlertView.Style.Alert,
									new OnItemClickListener() {
										@Override
										public void onItemClick(Object o,
												int position) {
											// The three inputs are cleared only when the user
											// confirms the success alert. YBuy keeps its last
											// value, so a second submit sends the same flag unless
											// a label is tapped again.
											Price_much.setText("");
											High_reason_value.setText("");
											Go_shopping_value.setText("");
										}
									}).show();

						} else {
							// Same failure alert as the network error path below, with a button
							// that only closes it.
							new AlertView("提示", "提交失败，谢谢", null,
									new String[] { "确定" }, null,
									HistoricalDetailsActivity.this,
									AlertView.Style.Alert, new OnItemClickListener() {
										@Override
										public void onItemClick(Object o,
												int position) {

										}
									}).show();

						}
					}

					// A network error shows the failure alert too, and the inputs keep their text.
					@Override
					public void onMyError(VolleyError error) {
						System.out.println("xxxxxxxxxxxxxxxxxxxxxxxx" + error
								+ "~~~~(>_<)~~~~ 呜呜 ");
						new AlertView("提示", "提交失败，谢谢", null,
								new String[] { "确定" }, null,
								HistoricalDetailsActivity.this,
								AlertView.Style.Alert, new OnItemClickListener() {
									@Override
									public void onItemClick(Object o,
											int position) {

									}
								}).show();
					}
				});

	}

}
