/*
 * Serves a fixed array of prebuilt views to a ViewPager. Each position adds its view to the
 * container and returns that same view as the page's key, so isViewFromObject is an identity check
 * and destroyItem only detaches it.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The main screen's pages: a fixed array of views, each page one of them.
 */
public final class MainPagerAdapter extends PagerAdapter {
    private final View[] views;

    public MainPagerAdapter(View[] views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return this.views.length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The same instance is added each time, so it must have been removed from any earlier
        // parent first, or addView throws.
        container.addView(this.views[position]);
        return this.views[position];
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
