/*
 * Carries a parsed Spanned back to the handler's thread, where run passes it to the target's
 * showSpanned.
 */
package unnamed;

import android.text.Spanned;

final class SpannedUpdateTask implements Runnable
{
	private final SpannedTextTarget target;
	private final Spanned           spanned;
	
	SpannedUpdateTask(HtmlParseTask conainer, SpannedTextTarget target, Spanned spanned)
	{
		super();
		this.target = target;
		this.spanned = spanned;
	}
	
	@Override
	public final void run()
	{
		target.showSpanned(spanned);
	}
}
