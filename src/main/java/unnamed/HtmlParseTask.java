/*
 * Runs on an HtmlTextLoader pool thread. It converts the HTML to a Spanned, loading images
 * synchronously through HtmlImageGetter, then posts a SpannedUpdateTask to the handler so the
 * TextView is updated on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.text.Html;
import android.text.Spanned;

final class HtmlParseTask implements Runnable
{
	private final String            html;
	private final Handler           handler;
	private final SpannedTextTarget target;
	
	HtmlParseTask(String html, Handler handler, SpannedTextTarget textView)
	{
		this.html = html;
		this.handler = handler;
		this.target = textView;
	}
	
	@Override
	public final void run()
	{
		Spanned spanned = Html.fromHtml(html, new HtmlImageGetter(this), new HtmlTagHandler(this));
        handler.post(new SpannedUpdateTask(this, target, spanned));
	}
}
