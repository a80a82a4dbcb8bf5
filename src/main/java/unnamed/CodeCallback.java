package unnamed;

/**
 * The screen that asked CodeSender for an SMS code: told when the code went out, each second of
 * the wait before another may be asked (0 ends it), and when the request failed.
 */
public interface CodeCallback {
    void onTick(int leftSeconds);

    void onCountdownEnd();

    void onError(String message);
}
