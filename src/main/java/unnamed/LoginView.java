package unnamed;

public interface LoginView {
    void onSaveFailed();

    void onLoginDone();

    void onSaveSucceeded();

    void onRetry();

    void showError(String str);
}
