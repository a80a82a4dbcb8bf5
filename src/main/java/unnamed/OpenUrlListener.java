/*
 * Confirm button callback that runs the optional submit callback, then routes to the main page
 * with the params' message, and finally dismisses the dialog.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

public final class OpenUrlListener implements DialogButtonCallback {
    private ConfirmDialogParams params;

    public OpenUrlListener(ConfirmDialogParams confirmDialogParams) {
        this.params = confirmDialogParams;
    }

    public final void onButtonClick(BTDialog dialog) {
        if (this.params.callback != null) {
            this.params.callback.execute();
        }
        ActivityRouter.startActivity(this.params.context, "www.7wenta.com/main", this.params.message);
        dialog.dismiss();
    }
}
