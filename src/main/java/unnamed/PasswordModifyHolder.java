/*
 * Carries the context for strings and the callback that PasswordModifyHandler reports to.
 */
package unnamed;

import android.content.Context;

public final class PasswordModifyHolder  {
    public Context context;
    public PasswordModifyCallback callback;
    public PasswordModifyHolder(Context context, PasswordModifyCallback callback){
        this.context = context;
        this.callback = callback;
    }
}
