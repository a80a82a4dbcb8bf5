package unnamed;

public class DatePickerCallbackWrapper {
    public final ReciteSettingPresenter navigator;

    public DatePickerCallbackWrapper(ReciteSettingPresenter reciteSettingPresenter) {
        this.navigator = reciteSettingPresenter;
    }

    /**
     * Passes the year, zero-based month and day through unchanged to the presenter.
     */
    public void setDate(int i, int i2, int i3) {
        this.navigator.setDate(i, i2, i3);
    }
}
