/*
 * Starts a book-list request for a subject code and user phase. A BookListHandler relays the reply
 * to the callback given here.
 */
package unnamed;

import android.content.Context;

public final class BookLoader {    
    public Context context;
    BookLoadCallback callback;
    public BookLoader(Context context, BookLoadCallback callback){
        this.context = context;
        this.callback = callback;
    }
    public final void fetchBooks(String subjectCode, String userPhase){
        ReciteApi.fetchBooks(subjectCode, userPhase, new BookListHandler(this));
    }
}
