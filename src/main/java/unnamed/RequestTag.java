package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The tag of a request; it is told when the request fails, with the server's detail as the
 * first message.
 */
public class RequestTag {
    public final Context context;
    private final String id;
    private final int kind;

    public RequestTag(Context context) {
        this(context, "0", 0);
    }

    public RequestTag(Context context, String id, int kind) {
        this.context = context;
        this.id = id;
        this.kind = kind;
    }

    public void onStatus(RequestEvent type, String... message) {
        Log.i("RequestTag", id + "/" + kind + " " + type + ": " + (message.length > 0 ? message[0] : ""));
    }
}
