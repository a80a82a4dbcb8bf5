/*
 * Supplies five fixed share targets to a list view. Each ShareItem has a type code, a label and an
 * icon. ShareItemClickListener uses the type code to pick the activity's handler for a tapped row,
 * so these codes must match the activity's handler keys.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsania.recite.R;

import java.util.ArrayList;
import java.util.List;

public final class ShareAdapter extends BaseAdapter {
	private Activity activity;
	private List<ShareItem> items;

	@Override
	public final Object getItem(int position) {
		return getShareItem(position);
	}

	public ShareAdapter(Activity activity) {
		this.activity = activity;
		this.items = new ArrayList<>();
		// Add order sets row order. The numbers are type codes used as handler keys, not
		// positions.
		this.items.add(new ShareItem(this, 3, this.activity.getString(R.string.text_qq), R.drawable.image_share_qq_icon));
		this.items.add(new ShareItem(this, 6, this.activity.getString(R.string.text_qzone), R.drawable.image_share_qzone_icon));
		this.items.add(new ShareItem(this, 0, this.activity.getString(R.string.text_wechat_friends), R.drawable.image_share_wechat_friend_icon));
		this.items.add(new ShareItem(this, 4, this.activity.getString(R.string.text_wechat_time_line), R.drawable.image_share_wechat_timeline_icon));
		this.items.add(new ShareItem(this, 1, this.activity.getString(R.string.text_sina_weibo), R.drawable.image_share_sina_weibo_icon));
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	public final ShareItem getShareItem(int pos) {
		return this.items.get(pos);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShareItem item = this.items.get(position);
		ShareViewHolder holder;
		// A new row inflates the layout and stores its views in a holder tag. A recycled row
		// reuses that holder.
		if (convertView == null) {
			holder = new ShareViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_share, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView_app_icon);
			holder.label = (TextView) convertView.findViewById(R.id.textView_app_name);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		// Icon and label are set on every bind because a recycled row still shows the previous
		// item.
		holder.icon.setImageDrawable(this.activity.getResources().getDrawable(item.iconRes));
		holder.label.setText(item.label);
		return convertView;
	}
}
