/*
 * Tells a caller whether a password reset succeeded, or why it failed.
 */
package unnamed;

public interface PasswordResetCallback {
    void onPasswordReset();
    void onResetFailed(String errorMessage);}
