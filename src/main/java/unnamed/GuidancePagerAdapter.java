package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.jalsania.recite.activity.GuidanceActivity;

public final class GuidancePagerAdapter extends aH {
    private GuidanceActivity activity;

    private GuidancePagerAdapter(GuidanceActivity activity) {
        super();
        this.activity = activity;
    }

    public GuidancePagerAdapter(GuidanceActivity activity, byte flag) {
        this(activity);
    }

    // Number of guide pages.
    @Override
    public final int b() {
        return GuidanceActivity.getPageViews(this.activity).length;
    }

    @Override
    public final boolean a(View view, Object object) {
        // Each page object is its view itself, so an identity comparison matches a view to its
        // page.
        return view == object;
    }

    // Removes the page view from the container.
    @Override
    public final void a(ViewGroup container, int position,
            Object object) {
        // Removes the same cached view instance that was added, so pages are reused rather than
        // rebuilt.
        container
                .removeView(GuidanceActivity.getPageViews(this.activity)[position]);
    }

    // Adds the page view to the container and returns it.
    @Override
    public final Object a(ViewGroup container, int position) {
        // addView throws if the view already has a parent. Removing the view on destroy keeps each
        // cached view free to be added again.
        container
                .addView(GuidanceActivity.getPageViews(this.activity)[position]);

        return GuidanceActivity.getPageViews(this.activity)[position];
    }

}
