/*
 * Turns a Back key press in a dialog into a CommandMessage(1) posted on the EventBus.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	BackKeyListener(UpgradeDialogHelper dialogOwner) {
	}

	@Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ( ( keyCode==KeyEvent.KEYCODE_BACK ) && (event.getAction() == KeyEvent.ACTION_DOWN) ) {
            EventBus.getInstance().post(new CommandMessage(1));
        }
        // Returning true for every key consumes all key events, so the dialog never handles Back
        // itself.
        return true;
	}

}
