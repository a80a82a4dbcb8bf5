/*
 * Wraps the TextView that receives parsed HTML. showSpanned must run on the UI thread, which
 * SpannedUpdateTask provides by being posted through the handler.
 */
package unnamed;

import android.text.Spanned;
import android.widget.TextView;

public class SpannedTextTarget{
	
	final TextView textView;
	
	SpannedTextTarget(TextView textView)
	{
		super();
		this.textView = textView;
	}
	
	public void showSpanned(Spanned spanned)
	{
		textView.setText(spanned);
	}

}
