/*
 * Confirm button for the give-up plan dialog. It dismisses the dialog first, then finishes the
 * activity held by the factory that built it.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

final class ConfirmFinishPlanListener implements DialogButtonCallback {
    private GiveUpPlanDialogFactory owner;

    ConfirmFinishPlanListener(GiveUpPlanDialogFactory factory) {
        this.owner = factory;
    }

    @Override
    public final void onButtonClick(BTDialog dialog) {
        dialog.dismiss();
        this.owner.activity.finish();
    }
}
