/*
 * Confirm button of the upgrade dialog. It starts the upgrade through
 * UpgradeDialogHelper.performUpgrade and then closes the dialog.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

final class DialogConfirmListener implements DialogButtonCallback {
	private UpgradeDialogHelper dialogOwner;

	DialogConfirmListener(UpgradeDialogHelper dialogOwner) {
		this.dialogOwner = dialogOwner;
	}

	@Override
	public void onButtonClick(BTDialog dlg) {
		UpgradeDialogHelper.performUpgrade(this.dialogOwner);
		dlg.dismiss();
	}
}
