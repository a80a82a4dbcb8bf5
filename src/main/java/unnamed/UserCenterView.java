package unnamed;

/**
 * The user centre as its presenter sees it: the bound phone (masked), the recite-plan and
 * learn-stage rows' texts, and the end of a logout.
 */
public interface UserCenterView {
    void onLoggedOut();

    void showPhone(String phone);

    void showRecitePlan(String endDate);

    void showLearnStage(String stageName);
}
