/*
 * Shares through the target the user taps. The row's type code selects a handler from the
 * activity. Title, link and text are fetched for that handler, the app icon is added, and
 * createShareParams bundles them for share.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.jalsania.recite.activity.ShareViaAppActivity;

public final class ShareItemClickListener implements AdapterView.OnItemClickListener {
	private ShareViaAppActivity activity;

	public ShareItemClickListener(ShareViaAppActivity shareViaAppActivity) {
		this.activity = shareViaAppActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ShareItem item = ShareViaAppActivity.getAdapter(this.activity).getShareItem(position);
		// The handler is looked up by the item's type code, not by its list position.
		ShareTarget handler = (ShareTarget) ShareViaAppActivity.getHandlers(this.activity).get(item.type);
		String title = ShareViaAppActivity.getShareTitle(this.activity, handler);
		String webUrl = ShareViaAppActivity.getShareLink(this.activity, handler);
		String text = ShareViaAppActivity.getShareText(this.activity, handler);
		Bitmap icon = ShareViaAppActivity.getAppIcon(this.activity);
		handler.share(ShareViaAppActivity.createShareParams(this.activity, webUrl, text, title, icon));
	}
}
