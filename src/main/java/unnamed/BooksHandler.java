/*
 * Handles the books reply in a fixed order. It appends the books to the holder and sorts them,
 * then moves the first book whose name contains the located province to the front and marks it as
 * the GPS hit. It then rebuilds the holder's point list, with a title entry before each run of
 * books that share a heading, and hands that list to the callback. On failure it shows a toast and
 * passes null to the callback.
 */
package unnamed;

import android.text.TextUtils;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.IExaminationPoint;
import com.jalsania.recite.entity.TitleExaminationPoint;
import com.jalsania.recite.entity.net.BookInfo;
import com.jalsania.recite.entity.net.BooksBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BooksHandler extends NetHandler<BooksBean> {
    private BookListHolder holder;
    public BooksHandler(BookListHolder holder) {
        super();
        this.holder = holder;
    }
    @Override
    public void onSuccess(NetResult netResult, BooksBean booksBean, Object attach) {
        if (null != booksBean) {
            this.holder.books.addAll(booksBean.books);
            Collections.sort(this.holder.books, new BookInfoComparator());
            // Runs after sorting so that the located book stays at index 0 instead of being sorted
            // back into place.
            markGPSResult(this.holder.books, LocationHelper.province);
            this.holder.points.clear();
            // Cleared before filling, so the points always mirror the current book list once.
            this.holder.points.addAll(listFill(this.holder.books));
            this.holder.callback.showPoints(this.holder.points);
        }
    }

    @SuppressWarnings({
            "rawtypes", "unchecked"
    })
    private List<IExaminationPoint> listFill(List<BookInfo> list) {
        String symbol = "";
        List<IExaminationPoint> points = null;
        if (list != null) {
            points = new ArrayList<IExaminationPoint>();
            for (int i = 0; i < list.size(); i++) {
                // A GPS-marked book is grouped under the fixed GPS title instead of its letter.
                // Because markGPSResult puts that book first, the GPS title heads the list.
                String firstLetter = list.get(i).isGPSLocation() ? "GPS定位" : list.get(i).getFirstLetter();
                if (!firstLetter.equals(symbol)) {
                    points.add(new TitleExaminationPoint(firstLetter));
                    symbol = firstLetter;
                }
                points.add(list.get(i));
            }
        }
        return points;
    }

    @SuppressWarnings("rawtypes")
    private void markGPSResult(List<BookInfo> list, String province) {
        if (list == null || TextUtils.isEmpty(province)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name.contains(LocationHelper.province)) {
                BookInfo bookInfo = list.get(i);
                bookInfo.setGPSLocation(true);
                // Removing the book and inserting it at 0 shifts the earlier books down by one.
                // The break stops the loop before it meets the moved entry again.
                list.remove(i);
                list.add(0, bookInfo);
                break;
            }
        }
    }

    @Override
    public void onFailure(NetResult netResult, Object attach) {
        // Code -200 shows the shared network-error string. Any other code shows the result's own
        // detail text.
        if(netResult.getCode() == -200){
            ToastUtil.show(this.holder.context.getResources().getString(R.string.public_net_error));
        }else{
            ToastUtil.show(netResult.getDetail());
        }
        this.holder.callback.showPoints(null);
    }
}
