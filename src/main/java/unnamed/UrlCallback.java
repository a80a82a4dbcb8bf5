package unnamed;

public class UrlCallback {
    public final ReciteSettingPresenter navigator;
    public final String url;

    public UrlCallback(ReciteSettingPresenter reciteSettingPresenter, String str) {
        this.navigator = reciteSettingPresenter;
        this.url = str;
    }

    /**
     * Forwards the stored url to the presenter's onConfirm.
     */
    public void execute() {
        this.navigator.onConfirm(this.url);
    }
}
