package unnamed;

import com.jalsania.recite.core.Core;

import java.io.File;

/**
 * Where the response disk cache lives: "net" in the app's cache directory.
 */
public final class NetCacheConfig {
    public static final File cacheDir = new File(Core.getInstance().getCacheDir(), "net");
}
