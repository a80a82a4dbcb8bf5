/*
 * Configures the Universal Image Loader singleton for the app. The static block builds the default
 * display options: memory and disk caching, and the launcher icon while loading and on failure.
 * init installs these options together with the cookie-adding downloader and a size-limited disk
 * cache in AppConfig's cache directory, named by MD5. init must run before any ImageLoader load or
 * display call, because the library refuses use before initialization.
 */
package unnamed;

import android.content.Context;

import com.jalsania.recite.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class ImageLoaderManager
{
	private static ImageLoaderManager instance = null;
	private static DisplayImageOptions options;

	static
	{
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.showImageOnLoading(R.drawable.ic_launcher);
		builder.showImageOnFail(R.drawable.ic_launcher);
		options = builder.build();
	}

	/**
	 * The private constructor
	 */
	private ImageLoaderManager()
	{
	}
	
	public static ImageLoaderManager getInstance()
	{
		if (instance == null)
		{
			instance = new ImageLoaderManager();
		}

		return instance;
	}
	
	public final void init(Context context)
	{
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.showImageForEmptyUri(R.drawable.ic_launcher);
		builder.showImageOnLoading(R.drawable.ic_launcher);
		builder.build();

		// Images are fetched through CookieRedirectDownloader so requests carry the cookie header.
		// ImageDiskCache is given 48*1024*1024 = 50,331,648.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.defaultDisplayImageOptions(ImageLoaderManager.options)
			.imageDownloader(new CookieRedirectDownloader(this, context))
			.diskCache(new ImageDiskCache(AppConfig.getDiskCacheDir(context), new Md5FileNameGenerator(), 48*1024*1024))
			.build();
		ImageLoader.getInstance().init(config);
	}
}
