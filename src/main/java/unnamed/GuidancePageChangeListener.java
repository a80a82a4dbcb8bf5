/*
 * Page-change listener for the guide pager that handles only page selection, passing the new
 * position to GuidanceActivity.updateIndicator. Scroll state and scroll offset events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.jalsania.recite.activity.GuidanceActivity;

public final class GuidancePageChangeListener implements ViewPager.OnPageChangeListener {
    private GuidanceActivity activity;

    public GuidancePageChangeListener(GuidanceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // The position is the zero-based index of the page just selected.
        GuidanceActivity.updateIndicator(this.activity, position);

    }

}
