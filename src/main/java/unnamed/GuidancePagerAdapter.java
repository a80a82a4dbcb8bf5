/*
 * Pager adapter whose pages are the views returned by GuidanceActivity.getPages. The count is the
 * length of that array, and each position adds or removes the same view object, so a page's key
 * object and its view are one and the same.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalsania.recite.activity.GuidanceActivity;

public final class GuidancePagerAdapter extends PagerAdapter {
    private GuidanceActivity activity;

    public GuidancePagerAdapter(GuidanceActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored, and this delegates to the one-argument constructor.
     */
    public GuidancePagerAdapter(GuidanceActivity activity, byte flag) {
        this(activity);
    }

    // Number of guide pages.
    @Override
    public final int getCount() {
        return GuidanceActivity.getPages(this.activity).length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    // Removes the page view from the container.
    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        // The view is looked up again by position rather than taken from object, so the pages
        // array must not change while pages are attached.
        container
                .removeView(GuidanceActivity.getPages(this.activity)[position]);
    }

    // Adds the page view to the container and returns it.
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container
                .addView(GuidanceActivity.getPages(this.activity)[position]);

        return GuidanceActivity.getPages(this.activity)[position];
    }

}
