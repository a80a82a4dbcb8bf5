/*
 * Screen contract for recite-plan settings: chapter lists with their location state, plan
 * statistics, a date, plan display, the confirm-button state, and error, toast and message output.
 */
package unnamed;

import com.jalsania.recite.entity.net.ChaptersBean;
import com.jalsania.recite.entity.net.SubjectPlan;

public interface ReciteView {
    void onPlanSaved();

    void setConfirmEnabled(boolean enabled);

    void showChapters(ChaptersBean chaptersBean, LocateState state);

    void setDate(int year, int month, int day);

    void showError(String s);

    void showLoadError();

    void showPlanStats(int total, int days, int perDay);

    void showPlan(SubjectPlan plan);

    void showToast(String message);

    void showMessage(String message);
}
