/*
 * Reacts to LocationHelper results for a ReciteSettingPresenter. When a province is known, it
 * becomes the book name filter and a matching book is selected. When no province matched or
 * retries ran out, the first book is selected instead. In either case that book's chapters are
 * loaded, provided the books are already present. Nothing is changed once the presenter has
 * stopped or been refreshed.
 */
package unnamed;

import android.text.TextUtils;

class LocationCallback {
    final ReciteSettingPresenter host;

    LocationCallback(ReciteSettingPresenter reciteSettingPresenter) {
        this.host = reciteSettingPresenter;
    }

    public void onLocationSuccess() {
        // The helper is stopped and released before the presenter state is checked, so no further
        // fixes arrive, whether or not this result is used.
        this.host.locationHelper.stopLocating();
        this.host.bookNameFilter = LocationHelper.province;
        this.host.locationHelper = null;
        if (!this.host.stopped && !this.host.refreshed) {
            this.host.started = false;
            // A location arrived but no listed province matched, so the static province is null
            // and the result counts as Fail.
            if (TextUtils.isEmpty(this.host.bookNameFilter)) {
                this.host.locateState = LocateState.Fail;
                if (this.host.books != null) {
                    ReciteSettingPresenter.selectFirstBook(this.host.books);
                    this.host.loadBookChapters(ReciteSettingPresenter.bookId);
                    return;
                }
                return;
            }
            this.host.locateState = LocateState.Success;
            if (this.host.books != null) {
                this.host.selectBook(this.host.books);
                this.host.loadBookChapters(ReciteSettingPresenter.bookId);
            }
        }
    }

    public void onLocationRetry() {
        // The count rises even after the presenter has stopped or been refreshed.
        this.host.failCount++;
        if (!this.host.stopped && !this.host.refreshed) {
            // give up after five failed attempts
            if (this.host.failCount < 5) {
                // Failure counts 1 to 4 request another fix; the fifth failure falls through to
                // the fallback.
                this.host.locationHelper.requestLocation();
                return;
            }
            this.host.started = false;
            this.host.locateState = LocateState.Fail;
            if (this.host.books != null) {
                ReciteSettingPresenter.selectFirstBook(this.host.books);
                this.host.loadBookChapters(ReciteSettingPresenter.bookId);
            }
            this.host.locationHelper.stopLocating();
            this.host.locationHelper = null;
        }
    }
}
