/*
 * Runs ten seconds after the phase-"3" constructor path starts location. It marks locating failed,
 * and if books have arrived and no pending selection was applied, it stops location and loads the
 * first available book's chapters.
 */
package unnamed;

final class PlanTimeoutTask implements Runnable {
    private ReciteSettingPresenter presenter;

    PlanTimeoutTask(ReciteSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        if (!presenter.started || presenter.stopped) {
            return;
        }

        presenter.locateState = LocateState.Fail;

        // A null book list means the fetch has not returned, so no fallback book can be chosen.
        if (!presenter.started || presenter.books == null || presenter.refreshed) {
            return;
        }

        presenter.locateState = LocateState.Fail;
        if (presenter.locationHelper != null) {
            presenter.locationHelper.stopLocating();
        }
        ReciteSettingPresenter.selectFirstBook(presenter.books);
        presenter.loadBookChapters(ReciteSettingPresenter.bookId);
    }

}
