/*
 * Builds a row of equally wide tab titles, one per module, and marks one tab as selected.
 * setModules inflates one item per module, showing its toString text with the indicator icon
 * hidden, and gives each title a TitleClickListener holding this view and that tab's index.
 * setSelected recolors every title and shows the icon only on the chosen tab. The item listener is
 * stored here and read back through the static getItemClickedListener.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;

import unnamed.Module;
import unnamed.TitleClickListener;

public class ViewPagerTitleView extends LinearLayout {

    private Context context;
    private Module[] modules;
    private OnItemClickedListener itemClickedListener;

    public ViewPagerTitleView(Context context) {
        this(context, null);
    }

    public ViewPagerTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setModules(Module[] modules) {
        this.modules = modules;
        // Items are appended, so children from an earlier call stay in place.
        int len = this.modules.length;
        for (int i = 0; i < len; ++i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_view_pager_indicator, null);
            TextView textView = (TextView) view.findViewById(R.id.mTextView);
            ImageView icon = (ImageView) view.findViewById(R.id.mImageView);
            icon.setVisibility(INVISIBLE);
            textView.setText(this.modules[i].toString());
            textView.setOnClickListener(new TitleClickListener(this, i));
            // Width 0 with weight 1 gives each item an equal share of the row: four modules get a
            // quarter each.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            view.setLayoutParams(params);

            addView(view);
        }
    }

    /**
     * The index is zero-based in child order. An index outside that range leaves every tab
     * unselected, and INVISIBLE keeps the icon's space so titles don't shift.
     */
    public void setSelected(int i) {
        int len = getChildCount();
        for (int j = 0; j < len; ++j) {
            View view = getChildAt(j);
            TextView textView = (TextView) view.findViewById(R.id.mTextView);
            ImageView icon = (ImageView) view.findViewById(R.id.mImageView);
            if (j == i) {
                textView.setTextColor(getResources().getColor(R.color.action_bar_tab_select));
                icon.setVisibility(VISIBLE);
            } else {
                textView.setTextColor(getResources().getColor(R.color.action_bar_tab_unselect));
                icon.setVisibility(INVISIBLE);
            }
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.itemClickedListener = listener;
    }

    public static OnItemClickedListener getItemClickedListener(ViewPagerTitleView titleView) {
        return titleView.itemClickedListener;
    }

    /**
     * Told the index of the tab the user tapped.
     */
    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }
}
