package unnamed;

import com.jalsania.recite.dialog.BTDialog;

public final class DismissListener implements DialogButtonCallback {
    public DismissListener(ConfirmDialogParams confirmDialogParams) {}

    /**
     * Button handler that only closes the dialog and takes no other action.
     */
    public final void onButtonClick(BTDialog dialog) {
        dialog.dismiss();
    }
}
