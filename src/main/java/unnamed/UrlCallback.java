package unnamed;

public class UrlCallback {
    public final ReciteSettingPresenter navigator;
    public final String url;

    public UrlCallback(ReciteSettingPresenter reciteSettingPresenter, String str) {
        this.navigator = reciteSettingPresenter;
        this.url = str;
    }

    /**
     * Submits the plan with the stored chapters (the user confirmed it has no new points).
     */
    public void execute() {
        this.navigator.submit(this.url);
    }
}
