/*
 * Message carried by EventBus: an int type plus a Bundle of extras.
 */
package unnamed;

import android.os.Bundle;

public final class CommandMessage {

    public int type;
    public Bundle extras;

    public CommandMessage(int type) {
        this.type = type;
        extras = new Bundle();
    }

    /**
     * Always yields type 3 and uses the given bundle itself as extras.
     */
    public CommandMessage(int title, Bundle extra) {
        this.type = 3;
        this.extras = extra;
    }

}
