/*
 * Dialog button callback for the give-up plan dialog that only dismisses it and leaves the
 * activity running.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

final class CancelDismissPlanListener implements DialogButtonCallback {
    CancelDismissPlanListener(GiveUpPlanDialogFactory factory) {}

    @Override
    public final void onButtonClick(BTDialog dialog) {
        dialog.dismiss();
    }
}
