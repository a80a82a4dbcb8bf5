package unnamed;

public interface RegisterCallback {
    void onRegisterSucceeded();
    void onRegisterFailed(String errorMessage);}
