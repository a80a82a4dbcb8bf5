package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jalsania.recite.activity.BooksVersionSettingActivity;

/**
 * Pull to refresh on the textbook version list: loads the books of the screen's phase and subject
 * again.
 */
public final class BooksRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private BooksVersionSettingActivity activity;

    public BooksRefreshListener(BooksVersionSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.presenter.fetchBooks(this.activity.phaseSubject.phase, this.activity.phaseSubject.subjectId);
    }
}
