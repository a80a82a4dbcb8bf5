/*
 * Network reply handler for BookLoader.fetchBooks. A parsed BooksBean goes to the loader's
 * callback as a book list, and a failure goes there as the result's detail text.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.BooksBean;

final class BookListHandler extends NetHandler<BooksBean> {
    /**
     * The callback is read through the owner when the reply arrives, so it is whatever callback
     * the loader holds at that moment.
     */
    private BookLoader owner;
    BookListHandler(BookLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NetResult netResult, BooksBean booksBean,Object attach) {
        this.owner.callback.showBooks(booksBean.books);
    }

    @Override
    public void onFailure(NetResult netResult, Object attach) {
        this.owner.callback.showError(netResult.getDetail());
    }
}
