/*
 * Takes the book list for the current phase and subject, stores it on the presenter, picks a book
 * unless location is still pending, and then requests that book's chapters.
 */
package unnamed;

import android.text.TextUtils;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.BooksBean;

final class BookSelectionHandler extends NetHandler {
    private ReciteSettingPresenter presenter;

    BookSelectionHandler(ReciteSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean baseResponse, Object tag) {
        BooksBean booksBean = (BooksBean) baseResponse;
        if (this.presenter.stopped) {
            return;
        }
        // Stored before the locating check, so PlanTimeoutTask can still fall back to this list
        // while location is pending.
        this.presenter.books = booksBean.books;
        // While locating is in progress, the choice of book is left to the location result or the
        // timeout.
        if (this.presenter.locateState == LocateState.Locating) {
            return;
        }

        // The name filter applies only in phase "3" with a non-empty filter. Otherwise the first
        // book with cc above zero is taken.
        if (!"3".equals(this.presenter.phaseId) || TextUtils.isEmpty(this.presenter.bookNameFilter)) {
            ReciteSettingPresenter.selectFirstBook(booksBean.books);
        } else {
            this.presenter.selectBook(booksBean.books);
        }

        // selectFirstBook leaves bookId unchanged when no book has a positive cc, so chapters load
        // only if some id is set.
        if (!TextUtils.isEmpty(ReciteSettingPresenter.bookId)) {
            this.presenter.loadBookChapters(ReciteSettingPresenter.bookId);
        }
    }

    @Override
    public final void onFailure(NetResult netResult, Object tag) {

    }
}
