/*
 * Builds the confirmation dialog for giving up a learning stage. Cancel only dismisses it, while
 * confirm dismisses it and finishes the held activity. The activity field is package-visible so
 * those two listeners can reach it through this factory.
 */
package unnamed;

import android.app.Activity;

import com.jalsania.recite.R;
import com.jalsania.recite.dialog.BTDialog;

public final class GiveUpLearnDialogFactory {
    Activity activity;

    public GiveUpLearnDialogFactory(Activity activity) {
        this.activity = activity;
    }

    public final BTDialog createDialog() {
        return new DialogBuilder(this.activity)
                .setTitleWithIcon("确定放弃", R.drawable.image_icon_dialog_alert)
                .setContentLayout(R.layout.dialog_give_up_learn_stage)
                .setButton(this.activity.getString(R.string.cancel), new CancelDismissListener(this))
                .setButton(this.activity.getString(R.string.confirm), new ConfirmFinishListener(this))
                .build();
    }
}
