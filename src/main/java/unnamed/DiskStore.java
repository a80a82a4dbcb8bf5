package unnamed;

import java.io.File;

/**
 * The disk store behind DiskCacheStore: a directory bounded to maxBytes.
 */
public final class DiskStore {
    final File dir;
    final int maxBytes;

    public DiskStore(File dir, int maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
    }
}
