/*
 * Caches the icon and text views of one book adapter row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    ImageView imageView;
    TextView textView;

    ItemHolder(BookAdapter adapter) {}
}
