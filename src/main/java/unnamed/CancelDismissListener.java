/*
 * Dialog button callback that only dismisses the dialog and leaves the activity running.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

final class CancelDismissListener implements DialogButtonCallback {
    CancelDismissListener(GiveUpLearnDialogFactory factory) {}

    @Override
    public final void onButtonClick(BTDialog dialog) {
        dialog.dismiss();
    }
}
