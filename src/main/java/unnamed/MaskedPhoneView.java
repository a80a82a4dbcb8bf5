package unnamed;

/**
 * The user centre as its presenter sees it: the bound phone (masked), the recite-plan and
 * learn-stage rows' texts (showToast and showError), and the end of a logout.
 */
public interface MaskedPhoneView {
    void onLoggedOut();

    void showPhone(String phone);

    void showToast(String toast);

    void showError(String errorMsg);
}
