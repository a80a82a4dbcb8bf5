/*
 * Receives the chapter list for a book on behalf of ReciteSettingPresenter and forwards it, or an
 * error message, to the presenter's view. Both paths do nothing once the presenter has been
 * stopped.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.net.ChaptersBean;

final class BookChaptersHandler extends NetHandler {
    private ReciteSettingPresenter presenter;

    BookChaptersHandler(ReciteSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(NetResult result, NetResponseBean response, Object obj) {
        ChaptersBean chaptersBean = (ChaptersBean) response;
        // A reply can arrive after stop(). The stopped flag keeps it from reaching the view.
        if (this.presenter.stopped) {
            return;
        }

        // Passes the current locateState so the view can tell how the book was chosen.
        this.presenter.view.showChapters(chaptersBean, this.presenter.locateState);
    }

    @Override
    public final void onFailure(NetResult netResult, Object tag) {
        if (this.presenter.stopped) {
            return;
        }
        // Code -200 shows the generic network error string from resources. Any other failure shows
        // the result's own detail text.
        if (netResult != null && netResult.getCode() == -200) {
            this.presenter.view.showError(presenter.context.getResources().getString(R.string.public_net_error));
        } else {
            this.presenter.view.showError(netResult.getDetail());
        }
    }

}
