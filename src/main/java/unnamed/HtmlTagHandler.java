/*
 * Receives the tags Html.fromHtml does not recognize and adds nothing for them, so their inner
 * text appears without formatting.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

final class HtmlTagHandler implements Html.TagHandler
{
	HtmlTagHandler(HtmlParseTask task)
	{
		super();
	}
	
	@Override
	public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
	{
	}
}
