/*
 * Download button of the optional upgrade dialog. It opens a download dialog for the offered url
 * and md5, with an ErrorNotifier on the same helper, and then closes the upgrade dialog.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

final class DownloadClickListener implements DialogButtonCallback {
    private UpgradeDialogHelper upgradeDialogHelper;
    DownloadClickListener(UpgradeDialogHelper upgradeDialogHelper) {
        this.upgradeDialogHelper = upgradeDialogHelper;
    }

    @Override
    public final void onButtonClick(BTDialog dialog) {
        new DownloadDialogController(upgradeDialogHelper.context, upgradeDialogHelper.upgradeInfo.url, upgradeDialogHelper.upgradeInfo.md5)
                .createDialog(new ErrorNotifier(upgradeDialogHelper))
                .show();
        dialog.dismiss();
    }
}
