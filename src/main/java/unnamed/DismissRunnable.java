/*
 * Runnable that closes the popup that owns the given recognizer callback. The callback posts it
 * after a recognition error.
 */
package unnamed;

final class DismissRunnable implements Runnable {

    private VoiceRecognizerCallback callback;

    DismissRunnable(VoiceRecognizerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.owner.dismiss();
    }
}
