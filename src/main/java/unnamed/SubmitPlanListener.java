/*
 * Confirm button callback that builds a PhaseSubject from the current user's phase id and the
 * given subject id and name. It serialises that to JSON with fastjson, opens the plan setting page
 * with it, then dismisses the dialog.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jalsania.recite.dialog.BTDialog;
import com.jalsania.recite.entity.PhaseSubject;

final class SubmitPlanListener implements DialogButtonCallback {
    private final String subjectId;
    private final String subjectName;
    private final Context context;

    SubmitPlanListener(OutOfDateDialogFactory factory, String subjectId, String subjectName, Context context) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.context = context;
    }

    @Override
    public final void onButtonClick(BTDialog btDialog) {
        final PhaseSubject phaseSubject = new PhaseSubject();
        // The getInstance result is discarded. getUser is static and must return a non-null user
        // here for phaseId to be read.
        UserSessionManager.getInstance();
        phaseSubject.phase = UserSessionManager.getUser().phaseId;
        phaseSubject.subjectId = this.subjectId;
        phaseSubject.subjectName = this.subjectName;
        new JSONObject();
        String params = JSONObject.toJSONString(phaseSubject);
        ActivityRouter.startActivity(this.context, "www.7wenta.com/reciteplansetting", params);
        btDialog.dismiss();
    }
}
