/*
 * Shows one week of a month calendar as a 7-column grid inside a ViewFlipper, starting at the week
 * that holds today by server time. The shown week is a year, a month and a 1-based week index,
 * together with that month's week count. The next and previous buttons step the index,
 * normalizeWeekIndex rolls it into the neighbouring month or year, and a new grid and
 * CalendarAdapter are built for the result, animated in, and the old grid is removed. setDates
 * hands the plan's finish dates and range to the current adapter and keeps them for every later
 * week's adapter.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalsania.recite.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppStatusManager;
import unnamed.CalendarAdapter;
import unnamed.CalendarHelper;

public class WeekCalendarController extends FrameLayout implements View.OnClickListener {

    private Context context;

    private ViewFlipper flipper = null;
    private GridView grid = null;

    /**
     * Today's date parsed from server time, fixed after construction.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;

    private int todayWeekIndex = 0;
    private int todayWeekCount = 0;

    private String todayText = "";

    /**
     * Cells before day 1 in the first row. An offset of 7 counts as 0 below.
     */
    private int firstWeekdayOffset = 0;
    private int daysInMonth = 0;
    private int weekCount = 0;

    private CalendarHelper calendarHelper = null;
    private CalendarAdapter adapter;
    private boolean leapYear = false;

    private int selectedPosition = 0;
    private String[] dayLabels = new String[7];

    private TextView titleText;

    private ImageView preButton;
    private ImageView nextButton;

    /**
     * Position of the week on screen, moved by the buttons. shownWeekCount is the number of week
     * rows in shownMonth.
     */
    private int shownYear;
    private int shownMonth;
    private int shownWeekIndex;
    private int shownWeekCount;
    /**
     * Null until setDates runs, so weeks built before then get null plan data.
     */
    private String[] dates;
    private String beginDate;
    private String endDate;

    public WeekCalendarController(Context context) {
        this(context, null);
    }

    public WeekCalendarController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekCalendarController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.view_week_calendar, this);

        nextButton = (ImageView) findViewById(R.id.mImageViewWeekNext);
        preButton = (ImageView) findViewById(R.id.mImageViewWeekPre);
        nextButton.setOnClickListener(this);
        preButton.setOnClickListener(this);

        Date date;

        long nowMillis = AppStatusManager.getInstance().getServerTime();
        date = new Date(nowMillis);

        // The pattern has no zero padding and uses '-' separators, so splitting gives the year, a
        // 1-based month and the day as plain numbers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        todayText = sdf.format(date);
        year = Integer.parseInt(todayText.split("-")[0]);
        month = Integer.parseInt(todayText.split("-")[1]);
        day = Integer.parseInt(todayText.split("-")[2]);

        shownYear = year;
        shownMonth = month;

        calendarHelper = new CalendarHelper();

        leapYear = CalendarHelper.isLeapYear(year);

        daysInMonth = calendarHelper.getDaysInMonth(leapYear, month);
        firstWeekdayOffset = calendarHelper.getFirstWeekday(year, month);
        // Rows needed are the leading cells plus the days, rounded up to whole weeks. An offset of
        // 3 and 31 days give 34 cells, which is 4 full weeks with 6 left over, so 5 weeks.
        weekCount = (firstWeekdayOffset == 7 ? 0 : firstWeekdayOffset)
                + daysInMonth;
        if (((weekCount) % 7) == 0) {
            weekCount = weekCount / 7;
        } else {
            weekCount = weekCount / 7 + 1;
        }
        todayWeekCount = weekCount;
        shownWeekCount = todayWeekCount;
        // Today's 1-based week. With offset 7 it is (day-1)/7+1, so day 8 is week 2. Otherwise
        // week 1 holds 7 minus offset days: with offset 3 that is days 1 to 4, day 11 leaves 7 and
        // falls in week 2, and day 12 leaves 8 and falls in week 3.
        if (firstWeekdayOffset == 7) {
            todayWeekIndex = ((day - 1) / 7) + 1;
        } else {
            if (day <= (7 - firstWeekdayOffset)) {
                todayWeekIndex = 1;
            } else {
                if (((day - (7 - firstWeekdayOffset)) % 7) == 0) {
                    todayWeekIndex = ((day - (7 - firstWeekdayOffset)) / 7) + 1;
                } else {
                    todayWeekIndex = ((day - (7 - firstWeekdayOffset)) / 7) + 2;
                }
            }
        }
        shownWeekIndex = todayWeekIndex;

        // A today in the month's last week can move the view to week 1 of the next month when the
        // last day's weekday is not 6.
        normalizeWeekIndex();

        titleText = (TextView) findViewById(R.id.tv_date);
        showTitle(year, month);

        flipper = (ViewFlipper) findViewById(R.id.flipper1);

        // The last argument tells the adapter whether the shown week is the month's first.
        adapter = new CalendarAdapter(this.context, shownYear,
                shownMonth, shownWeekIndex, shownWeekIndex == 1 ? true : false);
        setupGrid();
        dayLabels = adapter.getDayLabels();
        grid.setAdapter(adapter);

        // The adapter's today cell is both the grid selection and the cell that setDates and
        // onClick read the title from.
        selectedPosition = adapter.getTodayWeekIndex();
        grid.setSelection(selectedPosition);

        flipper.addView(grid, 0);
    }

    /**
     * Keeps the range for later weeks and marks it on the current adapter. The title is then taken
     * from the year and month the adapter reports for today's cell, not from shownYear and
     * shownMonth.
     */
    public void setDates(String[] dates, String beginDate, String endDate) {
        this.dates = dates;
        this.endDate = endDate;
        this.beginDate = beginDate;
        adapter.setPlanRange(dates, this.beginDate, this.endDate);
        selectedPosition = adapter.getTodayWeekIndex();
        int year = adapter.getCellYear(selectedPosition);
        int month = adapter.getCellMonth(selectedPosition);
        int day = Integer.valueOf(dayLabels[selectedPosition]);
        showTitle(year, month);
    }

    /**
     * Uses the same rounding as the constructor and also overwrites the weekCount field with the
     * result.
     */
    private int countWeeks(int year, int month) {
        int offset = calendarHelper.getFirstWeekday(year, month);
        int days = calendarHelper.getDaysInMonth(CalendarHelper.isLeapYear(year), month);

        if (offset == 7) {
            offset = 0;
        }

        int cells = offset + days;

        if ((cells % 7) == 0) {
            weekCount = cells / 7;
        } else {
            weekCount = cells / 7 + 1;
        }
        return weekCount;
    }

    /**
     * Joins the year and month, each followed by a fixed suffix character.
     */
    private void showTitle(int year, int month) {
        titleText.setText(year + "年" + month + "月");
    }

    /**
     * Replaces the grid field with a new 7-column grid on each call, while the previous grid stays
     * in the flipper until it is removed after the switch. The transparent selector hides the
     * default tap highlight.
     */
    private void setupGrid() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        grid.setLayoutParams(lp);
    }

    /**
     * Callers step the index by one before calling this. Past the last week it moves to week 1 of
     * the next month, wrapping December to January of the next year. On the last week it also
     * moves forward unless getWeekdayOfDate returns 6 for the month's last day. Below 1 it moves
     * to the previous month at its last week, or at index weekCount - 1 when that month's last day
     * is not a Saturday (its last week is the week just left).
     */
    private void normalizeWeekIndex() {
        if (shownWeekIndex > shownWeekCount) {
            if (shownMonth + 1 <= 12) {
                shownMonth++;
            } else {
                shownMonth = 1;
                shownYear++;
            }
            shownWeekIndex = 1;
            shownWeekCount = countWeeks(shownYear, shownMonth);
        } else if (shownWeekIndex == shownWeekCount) {
            int lastWeekday = calendarHelper.getWeekdayOfDate(shownYear, shownMonth, calendarHelper.getDaysInMonth(CalendarHelper.isLeapYear(shownYear), shownMonth));
            if (lastWeekday != 6) {
                if (shownMonth + 1 <= 12) {
                    shownMonth++;
                } else {
                    shownMonth = 1;
                    shownYear++;
                }
                shownWeekIndex = 1;
                shownWeekCount = countWeeks(shownYear, shownMonth);
            }
        } else if (shownWeekIndex <= 0) {
            if (shownMonth - 1 > 0) {
                shownMonth--;
            } else {
                shownMonth = 12;
                shownYear--;
            }
            shownWeekCount = countWeeks(shownYear, shownMonth);
            int lastWeekday = calendarHelper.getWeekdayOfDate(shownYear, shownMonth, calendarHelper.getDaysInMonth(CalendarHelper.isLeapYear(shownYear), shownMonth));
            // A previous month with 5 rows whose last day is not weekday 6 resumes at week 4,
            // because its week 5 shares its days with the week just left.
            shownWeekIndex = lastWeekday == 6 ? shownWeekCount : shownWeekCount - 1;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mImageViewWeekNext:
                setupGrid();

                // Step first, then normalize, so the adapter is built for the corrected year,
                // month and week.
                shownWeekIndex++;
                normalizeWeekIndex();

                adapter = new CalendarAdapter(context,
                        shownYear, shownMonth, shownWeekIndex, shownWeekIndex == 1 ? true : false);
                dayLabels = adapter.getDayLabels();
                adapter.setPlanRange(dates, beginDate, endDate);
                grid.setAdapter(adapter);

                // The new grid goes in at index 1. After showNext displays it, removing index 0
                // leaves the flipper with one grid again.
                flipper.addView(grid, 1);

                // The new adapter gets the previous week's selected position before the new today
                // cell is read.
                adapter.setWeekIndex(selectedPosition);
                flipper.setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.calendar_push_left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.calendar_push_left_out));
                flipper.showNext();
                flipper.removeViewAt(0);
                selectedPosition = adapter.getTodayWeekIndex();
                int year = adapter.getCellYear(selectedPosition);
                int month = adapter.getCellMonth(selectedPosition);
                int day = Integer.valueOf(dayLabels[selectedPosition]);
                showTitle(year, month);
                break;
            case R.id.mImageViewWeekPre:
                setupGrid();

                shownWeekIndex--;
                normalizeWeekIndex();

                adapter = new CalendarAdapter(context,
                        shownYear, shownMonth, shownWeekIndex, shownWeekIndex == 1 ? true : false);
                adapter.setPlanRange(dates, beginDate, endDate);
                dayLabels = adapter.getDayLabels();
                grid.setAdapter(adapter);

                flipper.addView(grid, 1);

                adapter.setWeekIndex(selectedPosition);

                flipper.setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.calendar_push_right_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.calendar_push_right_out));
                // With two children and the first one shown, showPrevious wraps to index 1, the
                // new grid, so the same removal at index 0 applies.
                flipper.showPrevious();
                flipper.removeViewAt(0);
                selectedPosition = adapter.getTodayWeekIndex();
                year = adapter.getCellYear(selectedPosition);
                month = adapter.getCellMonth(selectedPosition);
                day = Integer.valueOf(dayLabels[selectedPosition]);

                showTitle(year, month);
                break;
        }

    }
}
