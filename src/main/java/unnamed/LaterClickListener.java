/*
 * Later button of the optional upgrade dialog; it only dismisses the dialog.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

final class LaterClickListener implements DialogButtonCallback {
    LaterClickListener(UpgradeDialogHelper upgradeDialogHelper) {
    }

    @Override
    public final void onButtonClick(BTDialog dialog) {
        dialog.dismiss();
    }
}
