package unnamed;

import com.jalsania.recite.view.ReciteDatePicker;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Follows the date picker's three wheels: a new year or month refreshes the day range, a new day
 * becomes the selected date's day.
 */
public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    private ReciteDatePicker datePicker;

    public PickerValueListener(ReciteDatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == ReciteDatePicker.getYearPicker(this.datePicker)) {
            ReciteDatePicker.onYearChanged(this.datePicker, newVal);
        } else if (picker == ReciteDatePicker.getMonthPicker(this.datePicker)) {
            ReciteDatePicker.onMonthChanged(this.datePicker, newVal);
        } else {
            ReciteDatePicker.getSelectedDate(this.datePicker).set(Calendar.DAY_OF_MONTH, newVal);
        }
    }
}
