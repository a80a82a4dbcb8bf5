package unnamed;

import android.content.Context;

import com.jalsania.recite.entity.User;

/**
 * Presenter of the user centre: shows the session user's phone with its middle four digits
 * hidden. phoneMayChange marks that the phone may have changed (the rebinding page was opened).
 */
public final class UserCenterPresenter {
    public UserCenterView view;
    public boolean phoneMayChange;

    public UserCenterPresenter(Context context, UserCenterView view) {
        this.view = view;
    }

    /** "13812345678" is shown as "138****5678"; a number shorter than 11 digits is shown as it is. */
    public final void showMaskedPhone() {
        User user = UserSessionManager.getUser();
        String phone = user == null || user.mobileNo == null ? "" : user.mobileNo;
        if (phone.length() >= 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        view.showPhone(phone);
    }
}
