/*
 * Routes feedback results to the HelpPresenter's view: a plain message becomes a hint, and an
 * error shows its message text.
 */
package unnamed;

public class FeedbackCallback implements ResultListener {
    public final HelpPresenter host;

    public FeedbackCallback(HelpPresenter helpPresenter) {
        this.host = helpPresenter;
    }

    public void showMessage(String str) {
        this.host.view.showHint(str);
    }

    @Override
    public void onResultLoaded(BTError bTError) {
        this.host.view.showError(bTError.message);
    }
}
