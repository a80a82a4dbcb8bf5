/*
 * Receives BookLoader results, either an error message or the fetched books.
 */
package unnamed;

import com.jalsania.recite.entity.net.BookInfo;

import java.util.List;

public interface BookLoadCallback {
    void showError(String errorMessage);
    void showBooks(List<BookInfo> books);
}
