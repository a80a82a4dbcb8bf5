/*
 * Combines three NumberPicker wheels into a year, month and day picker that starts at the server
 * time from AppStatusManager. One shared PickerValueListener reports wheel changes. onYearChanged
 * and onMonthChanged rebuild the day wheel's range through updateDayPicker and keep selectedDate
 * in step with the wheels. Months are zero-based as in Calendar, so getMonth returns 0 for
 * January. setDate checks each part against the wheels' current ranges.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jalsania.recite.R;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.AppStatusManager;
import unnamed.Callback;
import unnamed.PickerValueListener;
import unnamed.TwoDigitFormatter;
import unnamed.MonthFormatter;

/**
 * 显示日期滚轮，包括年、月、日
 */
public class ReciteDatePicker extends FrameLayout {

    private NumberPicker yearPicker;

    private NumberPicker monthPicker;

    private NumberPicker dayPicker;

    private Callback onDateChangeListener;

    /**
     * Holds the date the wheels show. updateDayPicker compares the length of this date's month
     * with the length of displayedMonth's month.
     */
    private Calendar selectedDate;

    /**
     * Always set to the first day of a month, so a day such as 31 can never roll it into the next
     * month when that month is shorter.
     */
    private Calendar displayedMonth;

    public static NumberPicker getYearPicker(ReciteDatePicker picker) {
        return picker.yearPicker;
    }

    public static NumberPicker getMonthPicker(ReciteDatePicker picker) {
        return picker.monthPicker;
    }

    public static NumberPicker getDayPicker(ReciteDatePicker picker) {
        return picker.dayPicker;
    }

    public static Calendar getSelectedDate(ReciteDatePicker picker) {
        return picker.selectedDate;
    }

    public static Callback getOnDateChangeListener(ReciteDatePicker picker) {
        return picker.onDateChangeListener;
    }

    public ReciteDatePicker(Context context) {
        this(context, null);
    }

    public ReciteDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_date_picker, this);
        yearPicker = (NumberPicker) findViewById(R.id.mYearNumberPicker);
        monthPicker = (NumberPicker) findViewById(R.id.mMonthNumberPicker);
        dayPicker = (NumberPicker) findViewById(R.id.mDayOfMonthNumberPicker);
        selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(AppStatusManager.getInstance().getServerTime());
        displayedMonth = Calendar.getInstance();
        displayedMonth.setTimeInMillis(AppStatusManager.getInstance().getServerTime());
        // 将初始化日期加载到下滑框中
        yearPicker.setMinValue(selectedDate.get(Calendar.YEAR));
        // The year can only move forward: from the current server year to fifty years later.
        yearPicker.setMaxValue( selectedDate.get(Calendar.YEAR)+50);
        yearPicker.setValue(selectedDate.get(Calendar.YEAR));

        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setValue(selectedDate.get(Calendar.MONTH));

        dayPicker.setMinValue(1);
        // The day range starts as the length of the current month, for example 30 for April.
        dayPicker.setMaxValue(selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(selectedDate.get(Calendar.DAY_OF_MONTH));
        monthPicker.setFormatter(new MonthFormatter(this));
        // The wheel's text box takes no number above the maximum (11), so "12" would show blank:
        // the formatted months are given as the wheel's displayed values.
        String[] months = new String[12];
        for (int m = 0; m < months.length; m++) {
            months[m] = new MonthFormatter(this).format(m);
        }
        monthPicker.setDisplayedValues(months);
        dayPicker.setFormatter(new TwoDigitFormatter(this));

        PickerValueListener valueListener = new PickerValueListener(this);
        yearPicker.setOnValueChangedListener(valueListener);
        monthPicker.setOnValueChangedListener(valueListener);
        dayPicker.setOnValueChangedListener(valueListener);
    }

    public static void onYearChanged(ReciteDatePicker picker, int year) {
        picker.displayedMonth.set(year, picker.monthPicker.getValue(), 1);
        picker.updateDayPicker();
    }

    public static void onMonthChanged(ReciteDatePicker picker, int month) {
        picker.displayedMonth.set(picker.yearPicker.getValue(), month, 1);
        picker.updateDayPicker();
    }

    private void updateDayPicker() {
        // Example: with 31 January selected, moving to February in a non-leap year compares 28
        // with 31, so the max becomes 28 and the day is clamped to 28. Moving on to March compares
        // 31 with 28, which raises the max back to 31 but leaves the day at 28.
        int displayedMax = displayedMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int selectedMax = selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (displayedMax != selectedMax) {
            dayPicker.setMaxValue(displayedMax);
            if (displayedMax < selectedMax) {
                dayPicker.setValue(displayedMax);
            }
        }
        // Written after the range change, so the next comparison uses the new month's length.
        selectedDate.set(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    public final int getYear() {
        return yearPicker.getValue();
    }

    public final int getMonth() {
        return monthPicker.getValue();
    }

    public final int getDay() {
        return dayPicker.getValue();
    }

    public void setOnDateChangeListener(Callback onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    /**
     * Checks year, then month, then day. The day is checked after updateDayPicker, so it is
     * measured against the new month's length; for example, day 30 with month 1 (February) throws.
     * A failed check leaves the earlier wheels already moved.
     */
    public void setDate(int year, int monthOfYear, int dayOfMonth) throws Exception {

        // year validate
        if (yearPicker.getMinValue() <= year && year <= yearPicker.getMaxValue()){
            yearPicker.setValue(year);
        } else {
            throw new Exception("year is out of range");
        }

        // month validate
        if (monthPicker.getMinValue() <= monthOfYear && monthOfYear <= monthPicker.getMaxValue()){
            monthPicker.setValue(monthOfYear);
            displayedMonth.set(year, monthOfYear, 1);
            updateDayPicker();
        } else {
            throw new Exception("month is out of range");
        }

        // day validate
        if (dayPicker.getMinValue() <= dayOfMonth && dayOfMonth <= dayPicker.getMaxValue()){
            dayPicker.setValue(dayOfMonth);
        } else {
            throw new Exception("day is out of range");
        }

        selectedDate.set(year, monthOfYear, dayOfMonth);
    }
}
