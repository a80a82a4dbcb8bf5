/*
 * Dismisses the new-user guide on the main screen. It hides the guide view, clears the activity's
 * guide flag and stores NEW_USER_GUIDE_MAIN as false in PrefsStore.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.activity.MainActivity;

public final class MainGuideClickListener implements View.OnClickListener {
    private MainActivity activity;

    public MainGuideClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.getNewUserView(this.activity).setVisibility(View.GONE);
        MainActivity.resetNewUserGuide(this.activity, false);
        PrefsStore.getInstance().putBoolean("NEW_USER_GUIDE_MAIN", false);
    }

}
