/*
 * The brands from DatasUtils are loaded into the left column of a ThreeLinkageLayout. A tap there
 * goes to brandChosen, which by default opens modelsScreen() with the brand in extra B1 and waits
 * for a result; subclasses can replace either hook. An OK result from the models screen is passed
 * back unchanged and this screen closes, so the choice reaches whoever opened it.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.db.DatasUtils;
import com.landador.car.model.Car;
import com.landador.car.model.ThreeLinkageLayout;

import java.util.List;

/**
 * 车辆品牌查询
 */
public class VehicleQueryActivity extends Activity {
	private static final int REQUEST_MODELS = 2;
	private List<Car> cars;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.querybandactivity);
		new TitleBuilder(this).setTitleText("车辆品牌查询").setLeftImage(R.drawable.back).setLeftText("返回")
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		cars = DatasUtils.getLeftDatas();
		ThreeLinkageLayout threeLinkageLayout = (ThreeLinkageLayout) findViewById(R.id.three_linkage_layout);
		threeLinkageLayout.setLeftListDatas(cars);
		threeLinkageLayout.setOnCustomItemClickListener(new ThreeLinkageLayout.OnCustomItemClickListener() {
			@Override
			public void onLeftItemOnClick(int position) {
				// cars is the same list given to the layout, so a left position indexes it
				// directly.
				brandChosen(cars.get(position).getName());
			}

			@Override
			public void onMiddleItemOnClick(int position) {
			}

			@Override
			public void onRightItemOnClick(int position) {
			}
		});
	}

	/** Opens the tapped brand's models. */
	protected void brandChosen(String brand) {
		Intent intent = new Intent(this, modelsScreen());
		intent.putExtra("B1", brand);
		startActivityForResult(intent, REQUEST_MODELS);
	}

	/** The screen that lists the tapped brand's models. */
	protected Class<? extends Activity> modelsScreen() {
		return ModelsToActivity.class;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel, or any other request, leaves this screen open so another brand can be picked.
		if (requestCode == REQUEST_MODELS && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
