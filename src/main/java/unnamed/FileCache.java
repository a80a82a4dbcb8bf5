package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * Files in one directory, each named from its key by the generator.
 */
public abstract class FileCache {
    final File cacheDir;
    final FileNameGenerator fileNameGenerator;

    protected FileCache(File cacheDir, FileNameGenerator fileNameGenerator) {
        this.cacheDir = cacheDir;
        this.fileNameGenerator = fileNameGenerator;
        cacheDir.mkdirs();
    }

    /** The file of key, whether or not it has been written yet. */
    public File get(String key) {
        return new File(cacheDir, fileNameGenerator.generate(key));
    }

    /** Takes a file just written into the directory into account. */
    public abstract void put(File file);
}
