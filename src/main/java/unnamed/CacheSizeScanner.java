/*
 * Runs once on a background thread to total the sizes of files already in the cache directory and
 * record each file's last-modified time, which evictOldest uses to pick files.
 */
package unnamed;

import java.io.File;

final class CacheSizeScanner implements Runnable{	
	private SizeLimitedFileCache cache;	
	CacheSizeScanner(SizeLimitedFileCache cache){
		this.cache = cache;
	}	
	@Override
	public final void run(){
		int cacheSize = 0;
		File[] cachedFiles = this.cache.cacheDir.listFiles();
		if (cachedFiles != null) {
			for (File cachedFile : cachedFiles) {
				cacheSize += cache.sizeOf(cachedFile);
				cache.fileTimes.put(cachedFile, cachedFile.lastModified());
			}
			cache.currentSize.set(cacheSize);
		}
	}	
}
