package unnamed;

import android.content.Context;

import com.jalsania.recite.R;

public final class ImageLoaderManager
{
	private static ImageLoaderManager instance = null;
	private static DisplayOptions options;

	/**
	 * Shared display options: cache in memory and on disk, and show the launcher icon while
	 * loading and on failure.
	 */
	static
	{
		DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
		builder.cacheInMemory = true;
		builder.cacheOnDisk = true;
		builder.loadingImageResId = R.drawable.ic_launcher;
		builder.failureImageResId = R.drawable.ic_launcher;
		options = builder.build();
	}

	/**
	 * The private constructor
	 */
	private ImageLoaderManager()
	{
	}
	
	/**
	 * Lazily created on the first call.
	 */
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
		DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
		builder.cacheInMemory = true;
		builder.cacheOnDisk = true;
		builder.emptyImageResId = R.drawable.ic_launcher;
		builder.loadingImageResId = R.drawable.ic_launcher;
		builder.build();

		// Images are fetched through CookieRedirectDownloader so requests carry the cookie header.
		// DiskCache2 is given 48*1024*1024 = 50,331,648.
		ImageLoaderConfig config = new ImageLoaderConfigBuilder(context)
			.displayOptions(ImageLoaderManager.options)
			.streamFetcher(new CookieRedirectDownloader(this, context))
			.diskCache(new DiskCache2(AppConfig.getDiskCacheDir(context), new FileNameGenerator(), 48*1024*1024))
			.build();
		ImageLoader.getInstance().init(config);
	}
}
