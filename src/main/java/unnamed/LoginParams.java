/*
 * Carries a login's context and callback, plus whether a saved password is in use; a failed login
 * resets useSavedPassword.
 */
package unnamed;

import android.content.Context;

public final class LoginParams {
    public LoginCallback callback;
    public Context context;
    public boolean useSavedPassword = false;
    public String savedPassword = "";

    public LoginParams(Context context2, LoginCallback callback2) {
        this.context = context2;
        this.callback = callback2;
    }
}
