/*
 * Commits the presenter's currentPhase locally once the server accepts it, and reports save errors
 * to the view.
 */
package unnamed;

import android.os.Bundle;

public class LearnStageSaver {
    public final PhasePresenter host;

    public LearnStageSaver(PhasePresenter phasePresenter) {
        this.host = phasePresenter;
    }

    public void saveStage() {
        // The flag, id and name use the same preference keys that LearnStagePresenter reads back
        // and the login handler writes, so all three places must stay in step.
        PrefsStore.getInstance().putBoolean("IS_LEARN_STAGE_SETTED", true);
        PrefsStore.getInstance().putString("LEARN_STATE_ID", this.host.currentPhase.id);
        PrefsStore.getInstance().putString("LEARN_STATE_NAME", this.host.currentPhase.name);
        UserSessionManager.getInstance();
        // With no logged-in user, only the preferences are updated.
        if (UserSessionManager.getUser() != null) {
            UserSessionManager.getInstance();
            UserSessionManager.getUser().phaseId = this.host.currentPhase.id;
            UserSessionManager.getInstance();
            UserSessionManager.getUser().phaseName = this.host.currentPhase.name;
        }
        Bundle bundle = new Bundle();
        // Broadcasts command 3 on the EventBus carrying REFRESH_SUBJECT_PAGER_ID "-1", then marks
        // the view busy.
        bundle.putString("REFRESH_SUBJECT_PAGER_ID", "-1");
        EventBus.getInstance().post(new CommandMessage(3, bundle));
        this.host.view.setBusy(true);
    }

    public void onSaveError(String str) {
        this.host.view.showError(str);
    }
}
