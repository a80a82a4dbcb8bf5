package unnamed;

public interface LoginCallback {
    void onLoginCancelled();

    void onLoginFailed();

    void onLoginStarted();

    void onLoginSucceeded(String str, String str2);
}
