/*
 * Adapts a DialogButtonCallback to a view click listener, passing the stored dialog so the
 * callback can act on it.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.dialog.BTDialog;

public final class DialogClickListener implements View.OnClickListener {
    private BTDialog dialog;
    private final DialogButtonCallback listener;

    public DialogClickListener(BTDialog dialog, DialogButtonCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
	public final void onClick(View v) {
        // A null callback makes the click do nothing.
        if (this.listener != null) {
            this.listener.onButtonClick(this.dialog);
        }
    }
}
