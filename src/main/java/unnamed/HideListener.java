/*
 * Cancel button callback for the out-of-date dialog that only hides the dialog.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

final class HideListener implements DialogButtonCallback {
    HideListener(OutOfDateDialogFactory factory) {}

    @Override
    public final void onButtonClick(BTDialog dialog) {
        dialog.hide();
    }
}
