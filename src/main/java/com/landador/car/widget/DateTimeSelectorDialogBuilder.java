/*
 * Holds only a callback that passes on a chosen date as text.
 */
package com.landador.car.widget;

public class DateTimeSelectorDialogBuilder {
	public interface OnSaveListener {
		void onSaveSelectedDate(String selectedDate);
	}
}
