/*
 * Holds the context, message and optional submit callback that OpenUrlListener reads when its
 * confirm button is pressed.
 */
package unnamed;

import android.content.Context;

public final class ConfirmDialogParams {
    public Context context;
    String message;
    PlanSubmitCallback callback;

    public ConfirmDialogParams(Context context, String message, PlanSubmitCallback callback) {
        this.context = context;
        this.message = message;
        this.callback = callback;
    }
}
