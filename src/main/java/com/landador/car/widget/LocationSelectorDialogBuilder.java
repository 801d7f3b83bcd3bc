package com.landador.car.widget;

import android.content.Context;

public class LocationSelectorDialogBuilder {
	public interface OnSaveLocationLister {
		void onSaveLocation(String location, String provinceId, String cityId);
	}

	public static LocationSelectorDialogBuilder getInstance_2(Context context) {
		return new LocationSelectorDialogBuilder();
	}

	public void setOnSaveLocationLister(OnSaveLocationLister listener) {
	}

	public void show() {
	}
}
