/*
 * Builds the version upgrade dialog from an UpgradeInfo and starts the download. buildDialog fills
 * in the version name and a newline-joined feature list, then chooses a case. A forced upgrade
 * always gets a dialog that a touch outside cannot cancel and whose back key goes to
 * BackKeyListener. An optional upgrade gets a dialog only within the per-round show limit kept in
 * PrefsStore. The result, which may be null, is also stored for getDialog. performUpgrade and
 * DownloadClickListener both open a DownloadDialogController on the offered url and md5.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.dialog.BTDialog;
import com.jalsania.recite.entity.net.UpgradeInfo;

public final class UpgradeDialogHelper {

    Context context;
    UpgradeInfo upgradeInfo;
    private BTDialog dialog;

    public UpgradeDialogHelper(Context context, UpgradeInfo upgradeInfo) {
        this.context = context;
        this.upgradeInfo = upgradeInfo;
    }

    public final BTDialog buildDialog() {
        BTDialog sureDialog = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_dialog_version_upgrade, null);
        TextView title1 = (TextView) view.findViewById(R.id.mTextViewContent1);
        TextView title2 = (TextView) view.findViewById(R.id.mTextViewContent2);
        title1.setText("背诵产品更新啦\n最新版本:" + upgradeInfo.versionName);
        StringBuilder sb = new StringBuilder();
        sb.append("更新内容:\n");
        if (upgradeInfo.features != null) {
            // The newline goes only between features, so two features give two lines with no
            // trailing break.
            for (int i = 0; i < upgradeInfo.features.length; i++) {
                sb.append(upgradeInfo.features[i]);
                if (i < upgradeInfo.features.length - 1) {
                    sb.append("\n");
                }
            }
        }
        title2.setText(sb);

        //如果版本需要强制更新，或者需要更新并且更新次数小于设置的次数，则弹出更新对话框
        if (upgradeInfo.needForceUpgrade) { //强制更新
            sureDialog = new DialogBuilder(context).setTitleWithIconAndColor("新版本特性", R.drawable.image_version_upgrade_dialog_title, Color.parseColor("#cccccc"))
                    .setButton("稍后再说", new DialogHomeClickListener(this)).setButton("现在下载", new DialogConfirmListener(this))
                    .addView(view).build();
            sureDialog.setCanceledOnTouchOutside(false);
            sureDialog.setOnKeyListener(new BackKeyListener(this));
        } else {
            // When needUpgrade is false, or the limit is reached, no dialog is built and the
            // method returns null, so callers must check the result.
            boolean needShow = false;
            if (upgradeInfo.needUpgrade) { //如果需要更新
                int round = PrefsStore.getInstance().getInt("KEY_VERSION_UPGRADE_ROUND", 0);
                int times = PrefsStore.getInstance().getInt("KEY_VERSION_UPGRADE_TIMES", 0);
                if (round != upgradeInfo.round) { //阶段发生了变化，初始化更新次数为1
                    needShow = true;
                    PrefsStore.getInstance().putInt("KEY_VERSION_UPGRADE_ROUND", upgradeInfo.round);
                    PrefsStore.getInstance().putInt("KEY_VERSION_UPGRADE_TIMES", 1);
                } else {
                    // Example: a stored round of 2 and count of 1, with info round 2 and times 3,
                    // shows the dialog twice more, storing 2 and then 3. After that, 3 < 3 fails
                    // and nothing is shown.
                    if (times < upgradeInfo.times) {
                        needShow = true;
                        PrefsStore.getInstance().putInt("KEY_VERSION_UPGRADE_TIMES", ++times);
                    }
                }
            }

            if (needShow) {
                sureDialog = new DialogBuilder(context).setTitleWithIconAndColor("新版本特性", R.drawable.image_version_upgrade_dialog_title, Color.parseColor("#cccccc"))
                        .setButton("稍后再说", new LaterClickListener(this)).setButton("现在下载", new DownloadClickListener(this)).addView(view)
                        .build();
                sureDialog.setCanceledOnTouchOutside(false);
            }
        }

        // Stored even when null, so getDialog reflects the latest build.
        dialog = sureDialog;
        return sureDialog;
    }

    /**
     * The dialog buildDialog built last, shown again when a download is cancelled.
     */
    public final BTDialog getDialog() {
        return dialog;
    }

    /**
     * Starts the download of the offered version with its progress dialog.
     */
    public static void performUpgrade(UpgradeDialogHelper helper) {
        // Opens the same download dialog as DownloadClickListener, without dismissing any upgrade
        // dialog.
        new DownloadDialogController(helper.context, helper.upgradeInfo.url, helper.upgradeInfo.md5)
                .createDialog(new ErrorNotifier(helper))
                .show();
    }

}
