/*
 * Dialog button that closes the dialog and then posts the same CommandMessage(1) as the Back key
 * listener.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

final class DialogHomeClickListener implements DialogButtonCallback {

	DialogHomeClickListener(UpgradeDialogHelper dialogOwner) {
	}

	@Override public void onButtonClick(BTDialog dlg) {
		dlg.dismiss();
        EventBus.getInstance().post(new CommandMessage(1));
	}

}
