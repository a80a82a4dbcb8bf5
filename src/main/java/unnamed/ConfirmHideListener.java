/*
 * Dialog button callback that runs its action, if one was given, and then hides the dialog rather
 * than dismissing it.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

public final class ConfirmHideListener implements DialogButtonCallback {
    private final ClickAction callback;

    public ConfirmHideListener(ClickAction callback) {
        this.callback = callback;
    }

    public final void onButtonClick(BTDialog dialog) {
        if (this.callback != null) {
            this.callback.perform();
        }
        dialog.hide();
    }
}
