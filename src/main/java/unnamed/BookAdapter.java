/*
 * Lists books for a single-choice picker and tracks which one is selected. selectedPosition starts
 * at -1. getView seeds it from selectedBookId the first time it draws a row with that id, and
 * getSelectedBook reads it back. A null list counts as empty.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.net.BookInfo;

import java.util.List;

public final class BookAdapter extends BaseAdapter {
	private String selectedBookId = "";
	private List<BookInfo> books;
	/**
	 * -1 means no selection. It is package-private, so other classes in this package can change
	 * it.
	 */
	int selectedPosition = -1;

	@Override
	public final Object getItem(int position) {
		return getBook(position);
	}

	public BookAdapter(List<BookInfo> books, String selectedBookId) {
		this.books = books;
		this.selectedBookId = selectedBookId;
	}

	@Override
	public final int getCount() {
		return this.books == null ? 0 : this.books.size();
	}

	private BookInfo getBook(int position) {
		return this.books.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null while nothing is selected or when the position lies past the end of the list.
	 */
	public final BookInfo getSelectedBook() {
		if (this.selectedPosition < 0)
			return null;
		if (this.books == null || this.selectedPosition >= this.books.size())
			return null;

		return books.get(selectedPosition);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, null);
			ItemHolder holder = new ItemHolder(this);
			holder.imageView = ((ImageView) convertView.findViewById(R.id.mImageBookCheck));
			holder.textView = ((TextView) convertView.findViewById(R.id.mTextViewBook));
			convertView.setTag(holder);
		}
		ItemHolder holder2 = (ItemHolder) convertView.getTag();
		BookInfo book = getBook(position);
		holder2.textView.setText(book.name);
		// Only books with a positive cc get a click listener. Other books stay unclickable and get
		// the unusable text appended after their name.
		if (book.cc > 0) {
			convertView.setClickable(true);
			convertView.setOnClickListener(new SelectClickListener(this, position));
		} else {
			convertView.setClickable(false);
			holder2.textView.append(parent.getContext().getString(R.string.book_unusable));
		}
		// The id is matched only while no position is set. Once it is set, later rows skip the
		// check: if the id belongs to row 2, drawing row 2 stores 2.
		if (this.selectedPosition < 0 && book.id.equals(this.selectedBookId)) {
			this.selectedPosition = position;
		}
		if (position == this.selectedPosition) {
			holder2.imageView.setVisibility(View.VISIBLE);
		} else {
			holder2.imageView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
