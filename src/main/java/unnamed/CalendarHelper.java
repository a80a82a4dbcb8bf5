package unnamed;

import java.util.Calendar;

/**
 * The calendar helper which can judge whether the year is leap year;
 * Calculate the number of days of this month;
 * Calculate the weekday of the given year, month and day.
 */
public final class CalendarHelper
{
	//days for the given month
	private int daysInMonth = 0;
	//the first weekday of the given month
	private int firstWeekday = 0;
	//the weekday of the given date
	private int weekdayOfDate = 0;
	
	
	/**
	 * judge whether the year is leap year
	 * @param year The given year
	 * @return true if the year is leap year,
	 * 		   false if the year is not leap year
	 */
	public static boolean isLeapYear(int year)
	{
		boolean leapYear = false;
		// Gregorian rule: every fourth year is leap, but a century year is leap only when
		// divisible by 400, so 2000 is leap and 1900 is not.
		if (((year % 100 == 0) && (year % 400 == 0)) || ((year % 100 != 0) && (year % 4 == 0)))
		{
			leapYear = true;
		}
		return leapYear;
	}
	
	/**
	 * get the days in the given month
	 * @param leapYear
	 * @param month
	 * @return the days in the given month
	 */
	public final int getDaysInMonth(boolean leapYear, int month)
	{
		// Months are 1-based here. A month outside 1..12, including 0, matches no case and returns
		// the value left in daysInMonth by the previous call.
		switch(month)
		{
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
			
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
			break;
			
		case 2:
			if (leapYear)
			{
				daysInMonth = 29;
			}
			else
			{
				daysInMonth = 28;
			}
			break;
		}
		return daysInMonth;
	}
	
	/**
	 * get the first weekday of the given month
	 * @param year
	 * @param month
	 * @return the first weekday of the given month
	 */
	public final int getFirstWeekday(int year, int month)
	{
		Calendar setTime = Calendar.getInstance();
		// Calendar months are 0-based, so month - 1 maps 1..12 onto JANUARY..DECEMBER.
		setTime.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so this returns 0 for Sunday through 6
		// for Saturday.
		firstWeekday = (setTime.get(Calendar.DAY_OF_WEEK) - 1);
		return firstWeekday;
	}
	
	/**
	 * get the weekday of the given date
	 * @param year
	 * @param month
	 * @param day
	 * @return the weekday of the given date
	 */	
	public final int getWeekdayOfDate(int year, int month, int day)
	{
		Calendar setTime = Calendar.getInstance();
		setTime.set(year, month - 1, day);
		weekdayOfDate = (setTime.get(Calendar.DAY_OF_WEEK) - 1);
		return weekdayOfDate;
	}
}
