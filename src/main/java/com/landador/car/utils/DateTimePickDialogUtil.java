package com.landador.car.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.landador.car.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date dialog (layout common_datetime) that writes the picked day into a field as yyyy-MM-dd,
 * the form the evaluation and sell forms parse.
 */
public class DateTimePickDialogUtil {
	private final Activity activity;
	private final String initDateTime;

	/** initDateTime (yyyy-MM-dd) is the day the dialog starts on; anything else starts on today. */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/** Shows the dialog; 确定 writes the picked day into inputDate, 取消 leaves it as it was. */
	public void dateTimePicKDialog(final EditText inputDate) {
		View view = View.inflate(activity, R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(initDateTime));
		} catch (ParseException e) {
			// not a day: start on today
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		new AlertDialog.Builder(activity).setTitle("选择日期").setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar picked = Calendar.getInstance();
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						inputDate.setText(format.format(picked.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
