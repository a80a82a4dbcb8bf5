/*
 * Request tag that shows the first status message as a toast after the base status handling.
 */
package unnamed;

import android.content.Context;

public final class ToastRequestTag extends RequestTag {
    public ToastRequestTag(Context context) {
        super(context, "0", 1);
    }

    @Override
    public final void onStatus(RequestEvent type, String... message) {
        super.onStatus(type, message);
        // Needs at least one message.
        ToastUtil.show(message[0]);
    }
}
