/*
 * Renders HTML into TextViews off the UI thread and strips markup from strings. setHtmlText queues
 * an HtmlParseTask on a shared two-thread pool and gives it a Handler to deliver the result.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HtmlTextLoader
{
	private static ExecutorService executor = Executors.newFixedThreadPool(2);
	
	public static void setHtmlText(TextView textView, String html)
	{
		SpannedTextTarget stt = new SpannedTextTarget(textView);
		// new Handler() binds to the calling thread's Looper, so setHtmlText must be called from a
		// thread with a Looper, normally the main thread; otherwise it throws.
		Handler handler = new Handler();
		executor.execute(new HtmlParseTask(html, handler, stt));
	}
	
	public static String stripImages(String html)
	{
		if (!TextUtils.isEmpty(html))
		{
			// Matches each img tag that has a src attribute, whether self-closing or not, together
			// with any following text and closing img tag.
			String IMG_URL_REG = "<img\\s+([^>]*)(?=src)(src\\s*=\\s*(\"[^>]*?\"|'[^>]*?'))[^>]*?(/?)>(([^<]*)</([^>]*)img>)?";

			html = html.replaceAll(IMG_URL_REG, "");
		}

		return html;
	}

	public static String stripTags(String html) {

		String ret = html;

		if (ret != null && !TextUtils.isEmpty(ret)) {

			// Removes every tag and any named entity of 1 to 10 letters such as &nbsp;. Numeric
			// entities such as &#160; remain.
			String regEx = "(<.+?>)|(\\&[a-zA-Z]{1,10};)";

			ret = ret.replaceAll(regEx, "");
			
		}
		return ret;
	}
}
