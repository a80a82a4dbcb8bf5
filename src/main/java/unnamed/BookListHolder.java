/*
 * State shared with BooksHandler: the context for resources, the callback that receives points,
 * the sorted books, and the flattened list of title entries and books built from them.
 */
package unnamed;

import android.content.Context;

import com.jalsania.recite.entity.IExaminationPoint;
import com.jalsania.recite.entity.net.BookInfo;

import java.util.ArrayList;
import java.util.List;

public final class BookListHolder {
    Context context;
    PointsCallback callback;
    /**
     * Starts empty, and BooksHandler appends to it on each successful reply.
     */
    public List<BookInfo> books;
    public List<IExaminationPoint> points;
    public BookListHolder(Context context, PointsCallback callback) {
        this.context = context;
        this.callback = callback;
        this.books = new ArrayList<BookInfo>();
        this.points = new ArrayList<IExaminationPoint>();
	}
}
