/*
 * Shows a date picker dialog whose title is today's date by server time and whose calendar starts
 * one day later. The cancel and confirm buttons get listeners built from this dialog, and the
 * caller's DatePickerCallbackWrapper is kept in listener. In night mode a translucent black view
 * covers the content.
 */
package com.jalsania.recite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.view.ReciteDatePicker;

import java.util.Calendar;

import unnamed.AppStatusManager;
import unnamed.DatePickerCallbackWrapper;
import unnamed.DatePickerCancelListener;
import unnamed.DatePickerConfirmListener;
import unnamed.PrefsStore;

/**
 * 
 * 背单词插件日期选取器的弹出对话框，提供日期选取界面接口
 */
public class ReciteDatePickerDialog extends Dialog {

	public ReciteDatePicker datePicker;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleText;

	public DatePickerCallbackWrapper listener = null;

	public Calendar calendar;

	public ReciteDatePickerDialog(Context context,
			DatePickerCallbackWrapper wrapper) {
		super(context, R.style.DatePickerTheme);

		setContentView(R.layout.dialog_date_picker);

		titleText = (TextView) findViewById(R.id.mTextViewDateTitle);
		confirmButton = (Button) findViewById(R.id.mButtonConfirm);
		cancelButton = (Button) findViewById(R.id.mButtonCancel);
		datePicker = (ReciteDatePicker) findViewById(R.id.mDatePicker);

		// Based on AppStatusManager's server time, not the device clock.
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(AppStatusManager.getInstance()
				.getServerTime());

		// Calendar.MONTH counts from 0, hence the +1: for 31 December the title gets 12 and 31,
		// and the next step rolls the calendar to 1 January of the next year.
		titleText.setText(getContext().getString(
				R.string.date_format_chinese, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH)));

		calendar.add(Calendar.DAY_OF_MONTH, 1); // 日期默认推迟一天

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		// 设置取消按钮的监听器
		cancelButton.setOnClickListener(new DatePickerCancelListener(this));
		// 设置确定按钮的监听器
		confirmButton.setOnClickListener(new DatePickerConfirmListener(this));

		if(PrefsStore.getInstance().getBoolean("IS_NIGHT_MODE", false)){
			// 创建一个在Dialog上的遮罩，效果是一层半透明的黑色
			TextView nightModeMask = new TextView(getContext());
			nightModeMask.setBackgroundColor(0x80000000);
			addContentView(nightModeMask, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}

		this.listener = wrapper;
	}

	/**
	 * month is 0-based, as in Calendar.set; picker errors are printed, and the calendar keeps the
	 * new date anyway.
	 */
	public final void setPickedDate(int year, int month, int day) {
		calendar.set(year, month, day);
		try {
			datePicker.setDate(year, month, day);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Whether the given date lies after the current server time
	public static boolean isAfterServerTime(ReciteDatePickerDialog dialog, Calendar date) {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(AppStatusManager.getInstance().getServerTime());
		// Strictly later: a date equal to the server time returns false.
		return date.after(now);
	}
}
