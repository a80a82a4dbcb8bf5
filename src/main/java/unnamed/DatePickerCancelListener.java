/*
 * Cancel button handler that dismisses the date picker dialog without reading the picker or
 * passing any date on.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.dialog.ReciteDatePickerDialog;

public final class DatePickerCancelListener implements View.OnClickListener {
    private ReciteDatePickerDialog dialog;

    public DatePickerCancelListener(ReciteDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
