package unnamed;

import android.view.View;

import com.jalsania.recite.view.ViewPagerTitleView;

/**
 * Holds one title position and hands it to the title view's item-click listener, when one is
 * registered.
 */
public final class TitleClickListener implements View.OnClickListener {
    private final int position;
    private ViewPagerTitleView titleView;

    public TitleClickListener(ViewPagerTitleView titleView, int position) {
        this.titleView = titleView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (ViewPagerTitleView.getItemClickedListener(titleView) != null) {
            ViewPagerTitleView.getItemClickedListener(titleView).onItemClicked(this.position);
        }
    }
}
