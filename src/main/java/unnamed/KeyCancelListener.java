/*
 * Cancels the download on Back by clearing the controller's shared tracker flag and showing a
 * message.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyCancelListener implements DialogInterface.OnKeyListener {
    private final DownloadDialogController controller;
    private final ErrorNotifier callback;

    KeyCancelListener(DownloadDialogController controller, ErrorNotifier callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so one press acts once rather than again on key-up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.controller.tracker.running = false;
            this.callback.showMessage("你取消了下载");
        }
        // Returning false leaves the key unconsumed, so the dialog's normal Back handling still
        // runs.
        return false;
    }
}
