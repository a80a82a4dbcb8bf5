/*
 * NumberPicker formatter for the month column of the date picker; it keeps no state and reads
 * nothing from the picker passed to its constructor.
 */
package unnamed;

import com.jalsania.recite.view.ReciteDatePicker;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 将从0开始的月份加1, 并补足两位.
 */
public final class MonthFormatter implements NumberPicker.Formatter {
    @Override public final String format(int value) {
        int monthValue = value;
        monthValue++;

        // A zero-based month becomes two digits: 0 gives "01", 8 gives "09", 11 gives "12".
        return monthValue < 10 ? "0" + monthValue
                : new StringBuilder(String.valueOf(monthValue)).toString();
    }

    public MonthFormatter(ReciteDatePicker datePicker) {
    }
}
