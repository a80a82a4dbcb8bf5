/*
 * Implements the image loader's DiskCache on top of SizeLimitedFileCache. Each URI maps to one
 * file through the name generator, and a file goes to put only after it has been written
 * completely. remove and clear update the inherited fileTimes and currentSize themselves.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image loader's disk cache: image files held under a size cap in bytes, the least recently
 * used dropped first.
 */
final class ImageDiskCache extends SizeLimitedFileCache implements DiskCache {

    ImageDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, int maxSize) {
        super(cacheDir, fileNameGenerator, maxSize);
    }

    @Override
    protected int sizeOf(File f) {
        // A file's size is its length on disk in bytes.
        return (int) f.length();
    }

    @Override
    public File getDirectory() {
        return cacheDir;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        File file = new File(cacheDir, fileNameGenerator.generate(imageUri));
        boolean saved;
        // The try block closes the stream before put or delete, so the file's length is final when
        // it is counted.
        try (OutputStream out = new FileOutputStream(file)) {
            saved = IoUtils.copyStream(imageStream, out, listener);
        }
        if (saved) {
            put(file);
        } else {
            // A copy that stops early leaves a partial file, so it is deleted here rather than
            // left in the directory.
            file.delete();
        }
        return saved;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        File file = new File(cacheDir, fileNameGenerator.generate(imageUri));
        boolean saved;
        try (OutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (saved) {
            put(file);
        }
        return saved;
    }

    @Override
    public boolean remove(String imageUri) {
        File file = new File(cacheDir, fileNameGenerator.generate(imageUri));
        // The file is dropped from fileTimes first. The result is the result of File.delete, so a
        // URI with no file gives false.
        fileTimes.remove(file);
        return file.delete();
    }

    @Override
    public void close() {
    }

    @Override
    public void clear() {
        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is deleted.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // Resets the tracked times and the running size to empty, matching the now-empty
        // directory.
        fileTimes.clear();
        currentSize.set(0);
    }
}
