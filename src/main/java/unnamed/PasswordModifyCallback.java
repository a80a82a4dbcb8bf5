/*
 * View side of a password change: success, failure with two flags, and hiding the progress
 * indicator.
 */
package unnamed;

public interface PasswordModifyCallback {
    void onModifySuccess();
    void onModifyFailure(boolean isSubmit, boolean isSamePassword);
    void hideProgress();
}
