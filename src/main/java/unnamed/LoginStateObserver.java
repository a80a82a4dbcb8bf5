/*
 * Observer that closes the login screen when it is notified with a CommandMessage of type 2.
 */
package unnamed;

import com.jalsania.recite.activity.LoginActivity;

import java.util.Observable;
import java.util.Observer;

public final class LoginStateObserver implements Observer {
    private LoginActivity activity;

    public LoginStateObserver(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void update(Observable observable, Object data) {

        // Only type 2 triggers finish. Any other payload, including null or a non-CommandMessage
        // object, leaves the activity open.
        if (data != null && data instanceof CommandMessage
                && ((CommandMessage) data).type == 2) {
            this.activity.finish();
        }

    }

}
