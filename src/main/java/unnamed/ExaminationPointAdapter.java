/*
 * Backs a list that mixes title rows and book rows, using each item's getType as its view type: 0
 * draws a title and 1 draws a book. The selection starts at -1. During getView it is set to the
 * first drawn book whose id matches the id given at construction. BookClickListener later
 * overwrites it and triggers a redraw, and getSelectedBook reads it back. Book rows with cc of
 * zero or less show an unusable suffix and are not clickable.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.IExaminationPoint;
import com.jalsania.recite.entity.TitleExaminationPoint;
import com.jalsania.recite.entity.net.BookInfo;

import java.util.List;

public final class ExaminationPointAdapter extends BaseAdapter {
    private List<IExaminationPoint> items;
    private String bookId = "";
    /**
     * A value of -1 means nothing is selected. Any other value is an index into items, set by
     * getView on a matching id or by BookClickListener.
     */
    int selectedPosition = -1;

    public ExaminationPointAdapter(final List<IExaminationPoint> items, final String selectId) {
        this.items = items;
        this.bookId = selectId;
    }

    public final int getCount() {
        // A null list reads as zero rows, so the list view asks for no items.
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(final int position) {
        return this.items.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final int getItemViewType(final int position) {
        return this.items.get(position).getType();
    }

    public final int getViewTypeCount() {
        // Android requires every value from getItemViewType to lie between 0 and this count minus
        // 1, so getType must return only 0 or 1.
        return 2;
    }

    public final View getView(final int position, View convertView, final ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                final TitleExaminationPoint point = (TitleExaminationPoint) this.items.get(position);
                // The list view recycles views by type, so a recycled view in this branch carries
                // a TitleViewHolder tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_examination_point, null);
                    final TitleViewHolder holder = new TitleViewHolder(this);
                    holder.titleView = (TextView) convertView.findViewById(R.id.mTextViewTitleExaminationPoint);
                    convertView.setTag(holder);
                }
                ((TitleViewHolder) convertView.getTag()).titleView.setText(point.getTitle());
                break;
            case 1:
                final BookInfo book = (BookInfo) this.items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, null);
                    final BookViewHolder holder = new BookViewHolder(this);
                    holder.checkIcon = (ImageView) convertView.findViewById(R.id.mImageBookCheck);
                    holder.nameView = (TextView) convertView.findViewById(R.id.mTextViewBook);
                    convertView.setTag(holder);
                }
                final BookViewHolder holder = (BookViewHolder) convertView.getTag();
                holder.nameView.setText(book.name);
                // This sets the initial selection lazily. The first book row drawn with an id
                // equal to the constructor's id, while nothing is selected, becomes the selection.
                // Example: with items [title, book a, book b] and id b, drawing position 2 sets
                // selectedPosition to 2.
                if (this.selectedPosition < 0 && book.id.equals(this.bookId)) {
                    this.selectedPosition = position;
                }
                if (this.selectedPosition == position) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.GONE);
                }
                // Only books with a positive cc can be selected. The listener is set again on each
                // bind because a recycled view still holds the listener for its previous position.
                if (book.cc > 0) {
                    convertView.setClickable(true);
                    convertView.setOnClickListener(new BookClickListener(this, position));
                    break;
                } else {
                    convertView.setClickable(false);
                    // The suffix is appended after the setText above, so it appears once per bind
                    // instead of piling up on recycled views.
                    holder.nameView.append(parent.getContext().getString(R.string.book_unusable));
                    break;
                }
            default:
                break;
        }

        return convertView;
    }

    /**
     * Returns null when nothing is selected. The cast holds because only book rows ever set
     * selectedPosition.
     */
    public final BookInfo getSelectedBook() {
        return this.selectedPosition == -1
                ? null
                : (BookInfo) this.items.get(this.selectedPosition);
    }
}
