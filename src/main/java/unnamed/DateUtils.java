/*
 * Date helpers for parsing, comparing and counting days. Formatting goes through a per-thread
 * DateFormatHolder, because SimpleDateFormat is not safe to share between threads. isSameDay and
 * daysBetween both count local calendar days. The first shifts the millis by the zone offset; the
 * second truncates to local midnight and re-reads the date as GMT.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class DateUtils {

    private static final ThreadLocal<DateFormatHolder> formatHolder;

    private static final long epochTime;

    static {
        Date epoch;
        try {
            epoch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1970-01-01 00:00:00");
        } catch (ParseException e) {
            // If parsing fails, epochTime is UTC midnight instead.
            epoch = new Date(0);
            e.printStackTrace();
        }
        epochTime = epoch.getTime();

        formatHolder = new DateFormatThreadLocal();
    }

    public static String formatDate(Date date) {
        return formatHolder.get().dateFormat.format(date);
    }

    /**
     * The caller's formatter is set to non-lenient and stays strict afterwards, so impossible
     * fields such as month 13 fail. A year outside 1000-9999 also gives null; for example, a
     * two-digit year 24 is read literally under yyyy and rejected.
     */
    public static Date parseDate(SimpleDateFormat simpleDateFormat, String dateStr) {
        try {
            simpleDateFormat.setLenient(false);
            Date d = simpleDateFormat.parse(dateStr);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            int year = calendar.get(Calendar.YEAR);
            if (year < 1000 || year > 9999) {
                return null;
            }
            return d;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Compares epoch millis: equal instants are neither after nor before each other, and a null
     * argument throws.
     */
    public static boolean isAfter(Date d1, Date d2) {
    	return d1.getTime() - d2.getTime() > 0;
    }
    
    public static boolean isBefore(Date d1, Date d2) {
    	return d1.getTime() - d2.getTime() < 0;
    }
    
    public static boolean isSameDay(Date d1, Date d2) {
    	// Counts whole days of each time in the offset in force at that time (daylight saving
    	// included), so two times on the same local calendar day give the same count.
    	long days1 = (d1.getTime() + TimeZone.getDefault().getOffset(d1.getTime())) / (1000 * 60 * 60 * 24);
    	long days2 = (d2.getTime() + TimeZone.getDefault().getOffset(d2.getTime())) / (1000 * 60 * 60 * 24);
    	return days1 == days2;
    }
    
    /**
     * Both dates are cut to local midnight, written as yyyy-MM-dd and re-read as GMT midnights, so
     * the difference is a whole multiple of 86,400,000 ms even across a daylight-saving change.
     * For example, 23:00 on one day and 01:00 on the next give 1. The result is negative when
     * later precedes earlier, and a null argument gives 0.
     */
    public static long daysBetween(Date earlier, Date later) {
        if (earlier == null || later == null) {
            return 0;
        }

        String dateString1 = formatHolder.get().dateFormat.format(truncateToDay(earlier));
        String dateString2 = formatHolder.get().dateFormat.format(truncateToDay(later));
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setCalendar(Calendar.getInstance(new SimpleTimeZone(0, "GMT")));
        long dayBetween;
        try {
            Date date = dateFormat.parse(dateString1);
            Date date2 = dateFormat.parse(dateString2);

            long time1 = date.getTime();
            long time2 = date2.getTime();

            dayBetween = (time2 - time1) / (1000 * 3600 * 24);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return dayBetween;
    }

    /**
     * Zeroes hour, minute, second and millisecond in the default time zone; the Date passed in is
     * not modified.
     */
    private static Date truncateToDay(final Date date) {
        if (date == null) {
            return null;
        } else {
            final Calendar newCal = new GregorianCalendar();
            newCal.setTime(date);
            newCal.set(Calendar.HOUR_OF_DAY, 0);
            newCal.set(Calendar.MINUTE, 0);
            newCal.set(Calendar.SECOND, 0);
            newCal.set(Calendar.MILLISECOND, 0);
            return newCal.getTime();
        }
    }
}
