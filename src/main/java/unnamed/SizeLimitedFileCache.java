/*
 * Adds a total-size limit to FileCache, evicting the least recently touched files when a new one
 * would exceed maxSize. Each put or get stamps the file with the current time, both on disk and in
 * fileTimes. The constructor starts CacheSizeScanner, which seeds currentSize and fileTimes from
 * files already present. Subclasses decide what size means through sizeOf.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SizeLimitedFileCache extends FileCache {
	final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
	
	private final int maxSize;
	
	final AtomicInteger currentSize;
	
	public SizeLimitedFileCache(File cacheDir, FileNameGenerator fileNameGenerator,final int maxSize) {
		super(cacheDir, fileNameGenerator);
		this.maxSize = maxSize;
		this.currentSize = new AtomicInteger();
		new Thread(new CacheSizeScanner(this)).start();
	}
	
	@Override
	public final void put(File file) {
		int valueSize = sizeOf(file);
		int curCacheSize = currentSize.get();
		// Example: maxSize 100, current size 90 and a new file of 30 evict the oldest files until
		// the sum fits. A result of -1 from evictOldest ends the loop, and the new file is counted
		// either way.
		while (curCacheSize + valueSize > maxSize) {						
			final int removedSize = evictOldest();
			if(removedSize==-1){
				break;
			}			
			curCacheSize = currentSize.addAndGet(-removedSize);
		}
		currentSize.addAndGet(valueSize);
		final Long now = System.currentTimeMillis();
		file.setLastModified(now);
		fileTimes.put(file, now);
	}	
	
	@Override
	public final File get(final String key) {
		// super.get must return a non-null File, because setLastModified is called on it directly.
		final File file = super.get(key);
		final Long now = System.currentTimeMillis();
		file.setLastModified(now);
		fileTimes.put(file, now);
		return file;
	}
	protected abstract int sizeOf(File f);	
	/**
	 * 移除最旧的文件缓存
	 * @return 移除的文件空间，如果没有可以移除的对象则返回-1
	 */
	private int evictOldest(){
		if (fileTimes.isEmpty()) {
			return -1;
		}
		File oldest = null;
		Long oldestTime = null;
 
		Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
		// Iterating a synchronized map's entry set requires holding the map's own lock.
		synchronized (fileTimes) {
			for (Map.Entry<File, Long> entry : entries) {
				if (oldest == null) {
					oldest = entry.getKey();
					oldestTime = entry.getValue();
				} else {
					Long lastValueUsage = entry.getValue();
					if (lastValueUsage < oldestTime) {
						oldestTime = lastValueUsage;
						oldest = entry.getKey();
					}
				}
			}
		}
 
		int removedSize = 0;
		if (oldest != null) {
			// A file already gone from disk is dropped from fileTimes with 0 removed. A file that
			// fails to delete keeps its entry, but its size is still returned.
			if(oldest.exists()){
				removedSize = sizeOf(oldest);
				if (oldest.delete()) {
					fileTimes.remove(oldest);
				}
			}else{
				fileTimes.remove(oldest);
			}			
		}
		return removedSize;
	}
}
