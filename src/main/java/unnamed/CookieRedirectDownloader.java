/*
 * Image downloader that sends the session cookie on the first request and follows HTTP redirects
 * itself. It returns the final response body buffered and wrapped with the response's content
 * length, so the image loader knows the expected size.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

final class CookieRedirectDownloader extends BaseImageDownloader
{
	CookieRedirectDownloader(ImageLoaderManager manager, Context context)
	{
		super(context);
	}

	@Override
	protected final InputStream getStreamFromNetwork(String url, Object item) throws IOException
	{
		HttpURLConnection conn = createConnection(url, item);
		conn.addRequestProperty("Cookie", ReciteApi.cookieHeader());
		
		int max_redires = 0;
		// status / 100 gives the response class, e.g. 302 / 100 = 3. Location is followed until a
		// non-3xx response arrives or MAX_REDIRECT_COUNT hops are made; in either case the last
		// connection's body is read.
		int status = conn.getResponseCode();
		int httpType = status / 100;
		while (httpType == 3 && max_redires < MAX_REDIRECT_COUNT)
		{
			url = conn.getHeaderField("Location");
			conn = createConnection(url, item);
			max_redires ++;
			status = conn.getResponseCode();
			httpType = status / 100;
		}
		InputStream result = new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
		return new ContentLengthInputStream(result, conn.getContentLength());
	}

}
