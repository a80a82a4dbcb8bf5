package unnamed;

public class PlanSubmitCallback {
    public final ReciteSettingPresenter navigator;
    public final String chapters;

    public PlanSubmitCallback(ReciteSettingPresenter reciteSettingPresenter, String chapters) {
        this.navigator = reciteSettingPresenter;
        this.chapters = chapters;
    }

    /**
     * Submits the plan with the stored chapters (the user confirmed it has no new points).
     */
    public void execute() {
        this.navigator.submit(this.chapters);
    }
}
