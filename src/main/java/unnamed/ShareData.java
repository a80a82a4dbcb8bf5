package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * What one share sends: title, link and text (a Bundle under KEY_TITLE, KEY_LINK and
 * KEY_CONTENT), the kind (0 a web page, otherwise an image) and a thumbnail.
 */
public final class ShareData {
    final Bundle bundle;
    private int type;
    private Bitmap thumb;

    public ShareData(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public Bitmap getBitmap() {
        return thumb;
    }

    public String getTitle() {
        return bundle.getString("KEY_TITLE");
    }

    public String getLink() {
        return bundle.getString("KEY_LINK");
    }

    public String getText() {
        return bundle.getString("KEY_CONTENT");
    }
}
