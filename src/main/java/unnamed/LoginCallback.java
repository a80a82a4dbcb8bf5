/*
 * Login progress notifications; the login handler here calls only onLoginSucceeded or
 * onLoginFailed.
 */
package unnamed;

public interface LoginCallback {
    void onLoginStarted();

    void onLoginFailed();

    void onLoginSucceeded();

    void showCredentials(String username, String password);
}
