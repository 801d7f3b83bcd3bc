/*
 * One Fragment is kept per tab in tabs, indexed 0 to 3. A checked button hides the current tab and
 * shows the next, or adds it to fl_container under the tag "tab" plus its index. Those tags let a
 * recreated activity take back the fragments the system restored. The middle button's dialog maps
 * a row's position to FORMS.
 */
package com.landador.car.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.landador.car.R;
import com.landador.car.ui.fragment.AddCarFragment;
import com.landador.car.ui.fragment.CartionFragmeng;
import com.landador.car.ui.fragment.IndustryFragmeng;
import com.landador.car.ui.fragment.MineFragmeng;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.OnItemClickListener;

/**
 * The main screen: the tab bar switches 估价, 发车出货, 行业 and 我的; its middle button offers the
 * forms 我要发车, 求购, 反馈实价 and 反馈新车型.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * The order matches the dialog's four labels, so row n opens FORMS[n].
	 */
	private static final Class<?>[] FORMS = { DepartureActivity.class, CarBuyActivity.class,
			NewCarFeedActivity.class, AddCarActivity.class };
	private Fragment[] tabs;
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabs = new Fragment[] { new CartionFragmeng(), new AddCarFragment(), new IndustryFragmeng(),
				new MineFragmeng() };
		// Once the system recreated this screen, the tabs it restored are used, not stacked under new
		// ones, and come back hidden until their button shows them.
		if (savedInstanceState != null) {
			FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < tabs.length; i++) {
				Fragment kept = getSupportFragmentManager().findFragmentByTag("tab" + i);
				if (kept != null) {
					tabs[i] = kept;
					restored.hide(kept);
				}
			}
			// This is committed before the check below, so the restored tabs are already hidden;
			// after recreation current is null, so onCheckedChanged would not hide them.
			restored.commit();
		}
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
		findViewById(R.id.show).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertView(null, null, "取消", null, new String[] { "我要发车", "求购", "反馈实价", "反馈新车型" },
						MainActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								// Negative positions match no form, so they open nothing.
								if (position >= 0) {
									startActivity(new Intent(MainActivity.this, FORMS[position]));
								}
							}
						}).show();
			}
		});
		// Checking here fires onCheckedChanged, which shows the 估价 tab on start; it works only
		// because the listener was set above.
		radioGroup.check(R.id.radio_evaluate);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than these three maps to 0, the 估价 tab.
		int index = checkedId == R.id.radio_add ? 1 : checkedId == R.id.radio_vocation ? 2
				: checkedId == R.id.radio_me ? 3 : 0;
		Fragment next = tabs[index];
		// Checking the tab that is already shown does nothing.
		if (next == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		if (next.isAdded()) {
			transaction.show(next);
		} else {
			// A tab's first showing adds it under its tag, which onCreate looks up after
			// recreation.
			transaction.add(R.id.fl_container, next, "tab" + index);
		}
		transaction.commit();
		current = next;
	}
}
