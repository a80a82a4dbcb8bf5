/*
 * Builds the confirmation dialog for abandoning plan setting, with its title taken from resources.
 * Cancel only dismisses it, while confirm dismisses it and finishes the held activity. The
 * activity field is package-visible so both listeners can reach it through this factory.
 */
package unnamed;

import android.app.Activity;

import com.jalsania.recite.R;
import com.jalsania.recite.dialog.BTDialog;

public final class GiveUpPlanDialogFactory {
    Activity activity;

    public GiveUpPlanDialogFactory(Activity activity) {
        this.activity = activity;
    }

    public final BTDialog createDialog() {
        return new DialogBuilder(this.activity)
                .setTitleWithIcon(this.activity.getString(R.string.title_recite_plan_setting), R.drawable.image_icon_dialog_alert)
                .setContentLayout(R.layout.dialog_give_up_setting_plan)
                .setButton(this.activity.getString(R.string.cancel), new CancelDismissPlanListener(this))
                .setButton(this.activity.getString(R.string.confirm), new ConfirmFinishPlanListener(this))
                .build();
    }
}
