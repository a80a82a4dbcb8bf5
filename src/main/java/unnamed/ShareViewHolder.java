/*
 * Caches a share row's icon and label views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ShareViewHolder {
	public ImageView icon;
	public TextView label;

	public ShareViewHolder(ShareAdapter adapter) {
	}
}
