/*
 * Supplies the seven day cells of one calendar week to an AdapterView. The five-argument
 * constructor fixes the year, month and week and precomputes each cell's day-of-month label, using
 * CalendarHelper for the month's first weekday and the previous month's length. For each cell,
 * getView rebuilds the full date from getCellYear, getCellMonth and the label. It then shades the
 * cell by whether that date lies in the range given to setPlanRange and flags it when the date is
 * one of the plan dates. The server time from AppStatusManager decides which cell shows the today
 * marker.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsania.recite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CalendarAdapter extends BaseAdapter
{

    /**
     * Plan dates as yyyy-MM-dd strings; isPlanDate matches cells against them by exact string
     * equality, so entries in any other form never match.
     */
    private String[] planDates;
    /**
     * Inclusive bounds of the shaded range; if either one is null, getView shades nothing as in
     * range.
     */
    private Date startDate;
    private Date endDate;
    private boolean leapYear = false;
    /**
     * Weekday of the month's first day from CalendarHelper.getFirstWeekday, 0 for Sunday up to 6
     * for Saturday; in week 1 it is also the number of leading cells taken from the previous
     * month.
     */
    private int firstWeekday = 0;
    private int prevMonthDays = 0;
    /**
     * Only the five-argument constructor creates this; getTodayWeekIndex, getCellMonth,
     * getCellYear and therefore getView all dereference it.
     */
    private CalendarHelper calendarHelper = null;
    private String[] dayLabels = new String[7];// day numbers of the seven cells of the week
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-M-d");// time format
    // the calendar date
    private String todayDate = "";
    /**
     * Parts of today's date as split from the yyyy-M-d pattern, so month and day carry no leading
     * zero, e.g. month "3" and day "5".
     */
    private String todayYear = "";
    private String todayMonth = "";
    private String todayDay = "";
    private String yearText = "";
    private String monthText = "";
    private String weekText = "";
    /**
     * When false, getCellMonth and getCellYear give every cell the shown month and year.
     */
    private boolean weekMode;
    private int weekIndex = -1;
    private Context context;

    /**
     * Called first by the five-argument constructor; on its own it leaves context and
     * calendarHelper null, and getView needs both.
     */
    public CalendarAdapter(){
        super();
        initToday();
    }

    public final void setWeekIndex(int index){
        weekIndex = index;
    }

    /**
     * Today is taken from AppStatusManager's server time, not the device clock.
     */
    private void initToday(){
        AppStatusManager.getInstance().getServerTime();

        Date date = new Date(AppStatusManager.getInstance().getServerTime());
        todayDate = yearMonthFormat.format(date);
        todayYear = todayDate.split("-")[0];
        todayMonth = todayDate.split("-")[1];
        todayDay = todayDate.split("-")[2];
    }
    public CalendarAdapter(Context context, int year, int month, int week, boolean weekMode){
        this();
        this.context = context;

        this.weekMode = weekMode;

        calendarHelper = new CalendarHelper();

        yearText = String.valueOf(year);
        monthText = String.valueOf(month);

        int year_num = Integer.parseInt(yearText);
        int month_num = Integer.parseInt(monthText);

        leapYear = CalendarHelper.isLeapYear(year_num);
        calendarHelper.getDaysInMonth(leapYear, month_num);
        firstWeekday = calendarHelper.getFirstWeekday(year_num, month_num); // get the first weekday of this month
        // For January, month_num - 1 is 0, which matches no case in getDaysInMonth. It then
        // returns the daysInMonth left by the call above, January's 31, which equals December's
        // length.
        prevMonthDays = calendarHelper.getDaysInMonth(leapYear, month_num - 1);// the days in the previous month

        weekText = String.valueOf(week);

        int dWeek = Integer.parseInt(weekText);
        int i = 0;

        // Week 1 fills the cells before firstWeekday with the previous month's last days and then
        // counts from 1. For example, firstWeekday 3 and a 30-day previous month give 28, 29, 30,
        // 1, 2, 3, 4. Later weeks continue from there: week 2 starts at 7 - 3 + 1 = 5 and runs
        // from 5 to 11.
        for (i = 0; i < dayLabels.length; i++) {
            if (firstWeekday == 7) {
                dayLabels[i] = String.valueOf( i + 1 + (dWeek - 1) * 7);
            } else if (dWeek == 1) {
                if (i < firstWeekday) {
                    dayLabels[i] = String.valueOf(prevMonthDays - (firstWeekday - (i + 1)));
                }else {
                    dayLabels[i] = String.valueOf(i - firstWeekday + 1);
                }
            } else {
                dayLabels[i] = String.valueOf( (7 - firstWeekday + 1) + i + (dWeek - 2) * 7);
            }
        }
    }
    
    /**
     * DateUtils.parseDate reads both bounds strictly as yyyy-MM-dd; a malformed string or a year
     * outside 1000-9999 gives null, which turns range shading off. notifyDataSetChanged then
     * redraws the cells.
     */
    public final void setPlanRange(String[] planDates, String startDate, String endDate) {
        this.planDates = planDates;
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.startDate = DateUtils.parseDate(dataFormat, startDate);
        this.endDate = DateUtils.parseDate(dataFormat, endDate);
        
        notifyDataSetChanged();
    }
    
    /**
     * Re-reads the server time and returns today's weekday, 0 for Sunday through 6 for Saturday,
     * the same numbering as the cell positions. The value is also stored in weekIndex.
     */
    public final int getTodayWeekIndex(){
        initToday();

        int dWeek = 0;

        dWeek = calendarHelper.getWeekdayOfDate(Integer.parseInt(todayYear),
                Integer.parseInt(todayMonth), Integer.parseInt(todayDay));

        if (dWeek == 7)
        {
            weekIndex = 0;
        } else {
            weekIndex = dWeek;
        }
        return weekIndex;
    }

    /**
     * In week mode, cells before the month's first weekday get the previous month, with January
     * wrapping to 12; every other case gets the shown month. getCellYear follows the same rule.
     */
    public final int getCellMonth(int pathPosition)
    {
        int month = -1;

        int firstWeek = 0;

        firstWeek = calendarHelper.getFirstWeekday(Integer
                .parseInt(yearText), Integer.parseInt(monthText));

        if (weekMode)
        {
            if (firstWeek != 7)
            {
                if (pathPosition < firstWeek)
                {
                    month = Integer.parseInt(monthText) - 1 == 0 ? 12 : Integer
                            .parseInt(monthText) - 1;
                } else {
                    month = Integer.parseInt(monthText);
                }
            } else {
                month = Integer.parseInt(monthText);
            }
        } else {
            month = Integer.parseInt(monthText);
        }
        return month;
    }
    public final int getCellYear(int pathPosition){
        int year = -1;

        int firstWeek = 0;

        firstWeek = calendarHelper.getFirstWeekday(Integer
                .parseInt(yearText), Integer.parseInt(monthText));

        if (weekMode)
        {
            if (firstWeek != 7)
            {
                if (pathPosition < firstWeek)
                {
                    // Steps back one year only when the shown month is January, matching the wrap
                    // to 12 in getCellMonth.
                    year = Integer.parseInt(monthText) - 1 == 0 ? Integer.parseInt(yearText) - 1
                            : Integer.parseInt(yearText);
                } else {
                    year = Integer.parseInt(yearText);
                }
            } else {
                year = Integer.parseInt(yearText);
            }
        } else {
            year = Integer.parseInt(yearText);
        }
        return year;
    }

    public final String[] getDayLabels(){
        return dayLabels;
    }
    
    @Override
    public final int getCount()
    {
        return dayLabels.length;
    }
    @Override
    public final Object getItem(int position)
    {
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent)
    {
        if (v == null)
        {
            v = LayoutInflater.from(context).inflate(R.layout.item_calenda_day, null);
        }

        final TextView dayLabel = (TextView) v.findViewById(R.id.tv_calendar);

        dayLabel.setText(dayLabels[position]);

        if (position == 6)
        {
            v.setPadding(1, 1, 1, 1);
        } else {
            v.setPadding(1, 1, 0, 1);
        }

        int year = getCellYear(position);
        int month = getCellMonth(position);

        // Leading cells of week 1 pair a previous-month day label with the previous month from
        // getCellMonth, so the rebuilt date is correct.
        String aDate = year + "-" + month + "-" + dayLabels[position];

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");


        try {
            Date messageDate = sdf.parse(aDate);

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            // Reformatting pads month and day to two digits, e.g. month 3 and day 5 become 03 and
            // 05, which is the form isPlanDate compares against planDates.
            String realDate = sdf2.format(messageDate);


            final ImageView flagImgView = (ImageView) v.findViewById(R.id.mImageViewState);
            final View todayView = v.findViewById(R.id.mViewToday);

            View backView = v.findViewById(R.id.mViewBack);
        
            boolean isPlanDate = false;
			// The test includes both ends: isSameDay admits the start and end days at any time of
			// day, and the strict before/after checks cover the days in between.
			if (startDate != null && endDate != null) {
				isPlanDate = DateUtils.isSameDay(messageDate, startDate) 
						|| DateUtils.isSameDay(messageDate, endDate) || (DateUtils.isBefore(messageDate, endDate) && DateUtils.isAfter(messageDate, startDate));
			}
			Log.i("DateAdapter", "isPlanDate=" + isPlanDate);
        
            if (isPlanDate)
            {
            	backView.setBackgroundColor(Color.WHITE);
                flagImgView.setVisibility(View.VISIBLE);
                // Inside the range, a date listed in planDates shows the finished flag; any other
                // date shows the gray dot.
                boolean isPlanAvailable = isPlanDate(realDate);
                if (isPlanAvailable)
                {
                	flagImgView.setImageResource(R.drawable.image_week_finished_flag);
                } else {
                	flagImgView.setImageResource(R.drawable.image_week_gray_dot);
                }
            } else {
            	backView.setBackgroundColor(Color.parseColor("#e8ecf0"));
                flagImgView.setVisibility(View.INVISIBLE);
                todayView.setVisibility(View.INVISIBLE);
            }

            // This runs after the range branch, so the today marker depends only on the server
            // date, whether or not the day is in range.
            if (DateUtils.isSameDay(messageDate, new Date(AppStatusManager.getInstance().getServerTime()))) {
                todayView.setVisibility(View.VISIBLE);
            } else {
            	todayView.setVisibility(View.INVISIBLE);
            }
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Linear scan of planDates; when planDates is null, no date is flagged.
     */
    private boolean isPlanDate(String realDate) {
        if (planDates != null) {
            for (int i = 0; i < planDates.length; i++) {
                if (realDate.equals(planDates[i])) {
                    return true;
                }
            }
        }
        return false;
    }
}
