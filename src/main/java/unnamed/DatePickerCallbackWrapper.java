/*
 * Passes a chosen year, month and day unchanged to the presenter's setDate, so a date picker can
 * report to the presenter through this object.
 */
package unnamed;

public class DatePickerCallbackWrapper {
    public final ReciteSettingPresenter navigator;

    public DatePickerCallbackWrapper(ReciteSettingPresenter reciteSettingPresenter) {
        this.navigator = reciteSettingPresenter;
    }

    public void setDate(int year, int month, int day) {
        this.navigator.setDate(year, month, day);
    }
}
