/*
 * Plain holder that groups a code, a context, a view and text.
 */
package unnamed;

import android.content.Context;

public final class PopupData {
	public int code;
	public Context context;
	public CongratulationView view;
	public String text;
}
