/*
 * Registration presenter: a CodeSender that also holds the RegisterView that RegisterHandler
 * reports to.
 */
package unnamed;

import android.content.Context;

public final class RegisterPresenter extends CodeSender {
    public RegisterView view;

    public RegisterPresenter(Context context, RegisterView view2, CodeCallback codeCallback) {
        super(context, codeCallback);
        this.context = context;
        this.view = view2;
    }
}
