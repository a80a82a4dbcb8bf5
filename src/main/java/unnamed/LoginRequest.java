package unnamed;

import android.content.Context;

public final class LoginRequest extends CodeSender {
    public LoginView view;

    public LoginRequest(Context context, LoginView view2, CodeCallback codeCallback) {
        super(context, codeCallback);
        this.context = context;
        this.view = view2;
    }
}
