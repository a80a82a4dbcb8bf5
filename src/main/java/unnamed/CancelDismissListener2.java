package unnamed;

import com.jalsania.recite.dialog.BTDialog;

final class CancelDismissListener2 implements DialogButtonCallback {
    /**
     * Cancel handler that closes the dialog and leaves the activity running.
     */
    CancelDismissListener2(GiveUpPlanDialogFactory factory) {}

    @Override
    public final void onButtonClick(BTDialog dialog) {
        dialog.dismiss();
    }
}
