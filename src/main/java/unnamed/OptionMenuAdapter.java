/*
 * Supplies a spinner's entries for the main options menu. Position 0 is a null placeholder,
 * followed by a personal entry, a day or night mode entry, a share entry and a feedback entry. The
 * closed spinner shows the same option layout whatever is selected. Drop-down rows are inflated
 * fresh on each call, with an icon and title for positions above 0. The constructor calls
 * reloadMenus, which reads the night-mode preference at that moment to choose the mode entry.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.OptionMenu;

import java.util.ArrayList;
import java.util.List;

public final class OptionMenuAdapter extends BaseAdapter implements SpinnerAdapter {
    private Context context;
    private List<OptionMenu> menus = new ArrayList();
    private Spinner spinner;

    public OptionMenuAdapter(final Context context, final Spinner spinner) {
        this.context = context;
        this.spinner = spinner;
        this.reloadMenus();
    }

    public final void reloadMenus() {
        this.menus.clear();
        // position 0 has no menu; its drop-down row uses the empty layout
        this.menus.add(null);
        this.menus.add(new OptionMenu(1, "个人中心", R.drawable.image_personal));
        // The preference is read on each reload, so reloadMenus must run again after the mode
        // changes to flip this entry. It does not call notifyDataSetChanged itself.
        if (PrefsStore.getInstance().getBoolean("IS_NIGHT_MODE", false)) {
            this.menus.add(new OptionMenu(2, "日间模式", R.drawable.image_day_mode));
        } else {
            this.menus.add(new OptionMenu(2, "夜间模式", R.drawable.image_night_mode));
        }

        this.menus.add(new OptionMenu(3, "告诉同学", R.drawable.image_options_share));
        this.menus.add(new OptionMenu(4, "问题反馈", R.drawable.image_option_feedback));
    }

    public final int getCount() {
        return this.menus.size();
    }

    public final Object getItem(final int position) {
        return this.menus.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    /**
     * Position is ignored: the closed spinner shows view_main_option for every selection, reusing
     * convertView when one is given.
     */
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View mCopyConvertView = null;
        if (convertView == null) {
            mCopyConvertView = LayoutInflater.from(this.context).inflate(R.layout.view_main_option, this.spinner, false);
        } else {
            mCopyConvertView = convertView;
        }

        return mCopyConvertView;
    }

    /**
     * No recycling is done here. Position 0 gets the empty layout because its menu entry is null
     * and has no icon or title to read.
     */
    public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        View mLView = null;
        if (position == 0) {
            mLView = LayoutInflater.from(this.context).inflate(R.layout.item_main_option_none, null);
        } else {
            mLView = LayoutInflater.from(this.context).inflate(R.layout.item_main_option, null);
            final ImageView icon = (ImageView) mLView.findViewById(R.id.mImageViewIcon);
            final TextView name = (TextView) mLView.findViewById(R.id.mTextViewName);
            OptionMenu menu = this.menus.get(position);
            icon.setImageResource(menu.icon);
            name.setText(menu.title + "");
        }

        return mLView;
    }
}
