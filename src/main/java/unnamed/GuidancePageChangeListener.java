package unnamed;

import com.jalsania.recite.activity.GuidanceActivity;

public final class GuidancePageChangeListener implements bv {
    private GuidanceActivity activity;

    public GuidancePageChangeListener(GuidanceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float offset) {
    }

    /**
     * Only this callback acts. It moves the guide indicator to the given position, and the other
     * two callbacks do nothing.
     */
    @Override
    public void a(int position) {

        GuidanceActivity.updateIndicator(this.activity, position);

    }

}
