package unnamed;

import android.graphics.drawable.Drawable;

import com.jalsania.recite.R;
import com.jalsania.recite.core.Core;

/**
 * What a share falls back to: the app's description, the web site's address (setting
 * recite.web) and the launcher icon.
 */
public final class ShareDefaults {

    public static String getDefaultDescription() {
        return Core.getInstance().getString(R.string.share_default_description);
    }

    public static String getDefaultUrl() {
        return System.getProperty("recite.web", "https://web.example");
    }

    public static Drawable getDefaultBitmap() {
        return Core.getInstance().getResources().getDrawable(R.drawable.ic_launcher);
    }
}
