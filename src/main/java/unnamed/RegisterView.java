/*
 * Receives registration's start, success and failure, login completion, and error messages.
 */
package unnamed;

public interface RegisterView {
    void onRegisterFailed();

    void onLoginDone();

    void onRegistered();

    void onRegisterStarted();

    void showError(String str);
}
