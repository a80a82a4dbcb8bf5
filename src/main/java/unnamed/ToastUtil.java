package unnamed;

import android.widget.Toast;

import com.jalsania.recite.core.Core;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Short messages to the user, and the one-way hash that passwords and ids are sent as.
 */
public final class ToastUtil {

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        Toast.makeText(Core.getInstance(), text, duration).show();
    }

    /**
     * Hex MD5 of the text, 32 characters; the same text always gives the same hash.
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
