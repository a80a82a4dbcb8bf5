/*
 * Confirm button handler for the date picker. It copies the picked date into the dialog's calendar
 * and shows a toast if the dialog does not judge that date to be after server time. Otherwise it
 * reports the date to the dialog's listener and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.R;
import com.jalsania.recite.dialog.ReciteDatePickerDialog;

public final class DatePickerConfirmListener implements View.OnClickListener {
    private ReciteDatePickerDialog dialog;

    public DatePickerConfirmListener(ReciteDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.calendar.set(this.dialog.datePicker.getYear(), this.dialog.datePicker.getMonth(), this.dialog.datePicker.getDay());
        // On rejection the dialog stays open so the user can pick again, and the calendar keeps
        // the rejected date.
        if (!ReciteDatePickerDialog.isAfterServerTime(this.dialog, this.dialog.calendar)) {
            ToastUtil.show(this.dialog.getContext().getString(R.string.tip_date_set_wrong));
            return;
        }
        this.dialog.listener.setDate(this.dialog.datePicker.getYear(), this.dialog.datePicker.getMonth(), this.dialog.datePicker.getDay());
        this.dialog.dismiss();
    }
}
