/*
 * Builds a dialog with two lists: provinces, and the cities of the chosen province. Tapping a
 * province refills the city list through showCities, which also replaces the cities field. Confirm
 * reads both checked positions, dismisses the dialog, then passes the listener the two names
 * joined by a space, plus the positions as strings. The previous-text view only dismisses the
 * dialog.
 */
package com.landador.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.landador.car.R;

/**
 * A dialog to pick a place (layout location_selector_dialog_layout): a province from the array
 * province_item, then one of its cities from that province's array; 确定 hands on "province city"
 * with the two positions as ids.
 */
public class LocationSelectorDialogBuilder {
	public interface OnSaveLocationLister {
		void onSaveLocation(String location, String provinceId, String cityId);
	}

	/** Each province's cities, in the order of province_item. */
	private static final int[] CITIES = { R.array.beijin_province_item, R.array.heibei_province_item,
			R.array.shandong_province_item, R.array.shanghai_province_item, R.array.guangdong_province_item,
			R.array.anhui_province_item, R.array.fujian_province_item, R.array.gansu_province_item,
			R.array.guangxi_province_item, R.array.guizhou_province_item, R.array.hainan_province_item,
			R.array.henan_province_item, R.array.heilongjiang_province_item, R.array.hubei_province_item,
			R.array.hunan_province_item, R.array.jilin_province_item, R.array.jiangsu_province_item,
			R.array.jiangxi_province_item, R.array.liaoning_province_item, R.array.neimenggu_province_item,
			R.array.ningxia_province_item, R.array.qinghai_province_item, R.array.shanxi1_province_item,
			R.array.shanxi2_province_item, R.array.sichuan_province_item, R.array.tianjin_province_item,
			R.array.xizang_province_item, R.array.xinjiang_province_item, R.array.yunnan_province_item,
			R.array.zhejiang_province_item, R.array.chongqing_province_item, R.array.taiwan_province_item,
			R.array.hongkong_province_item, R.array.aomen_province_item };

	private final Context context;
	private final Dialog dialog;
	private final String[] provinces;
	private final ListView provinceList;
	private final ListView cityList;
	/**
	 * Always the array of the last province given to showCities; the confirm handler indexes it
	 * with the checked city position.
	 */
	private String[] cities;
	private OnSaveLocationLister listener;

	private LocationSelectorDialogBuilder(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		View view = View.inflate(context, R.layout.location_selector_dialog_layout, null);
		// Position i in this array selects CITIES[i], so both must list the provinces in the same
		// order and have the same length.
		provinces = context.getResources().getStringArray(R.array.province_item);
		provinceList = (ListView) view.findViewById(R.id.wv_province);
		cityList = (ListView) view.findViewById(R.id.wv_city);
		provinceList.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, provinces));
		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				showCities(position);
			}
		});
		// Confirm reads positions through getCheckedItemPosition, so the rows checked here stay
		// the picks until the user taps others.
		provinceList.setItemChecked(0, true);
		showCities(0);
		view.findViewById(R.id.tv_dialog_title_previous_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_dialog_title_next_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int province = provinceList.getCheckedItemPosition();
				int city = cityList.getCheckedItemPosition();
				dialog.dismiss();
				if (listener != null) {
					// Example: checked province 2 and city 0 give provinces[2] + " " + cities[0],
					// with ids "2" and "0". The ids are list positions, not codes from the data.
					listener.onSaveLocation(provinces[province] + " " + cities[city], String.valueOf(province),
							String.valueOf(city));
				}
			}
		});
		dialog.setTitle("选择城市");
		dialog.setContentView(view);
	}

	/**
	 * Each call builds a new dialog with fresh lists; nothing is reused between calls.
	 */
	public static LocationSelectorDialogBuilder getInstance_2(Context context) {
		return new LocationSelectorDialogBuilder(context);
	}

	/** Fills the city list with the province's cities, the first one chosen. */
	private void showCities(int province) {
		cities = context.getResources().getStringArray(CITIES[province]);
		cityList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice,
				cities));
		cityList.setItemChecked(0, true);
	}

	public void setOnSaveLocationLister(OnSaveLocationLister listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
	}
}
