/*
 * Confirm button for the give-up learning dialog. It dismisses the dialog first, then finishes the
 * activity held by the factory that built it.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

final class ConfirmFinishListener implements DialogButtonCallback {
    private GiveUpLearnDialogFactory owner;

    ConfirmFinishListener(GiveUpLearnDialogFactory factory) {
        this.owner = factory;
    }

    @Override
    public final void onButtonClick(BTDialog dialog) {
        dialog.dismiss();
        this.owner.activity.finish();
    }
}
