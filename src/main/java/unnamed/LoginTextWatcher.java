package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalsania.recite.activity.LoginActivity;

public final class LoginTextWatcher implements TextWatcher {
    private LoginActivity activity;

    public LoginTextWatcher(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit clears useSavedPassword. The next submit then validates and encrypts the typed password
        // instead of reusing the stored value.
        activity.presenter.useSavedPassword = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
