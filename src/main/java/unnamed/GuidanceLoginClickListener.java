/*
 * Click handler on the guide screen that opens the login route through ActivityRouter and then
 * finishes the guide activity.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.activity.GuidanceActivity;

public final class GuidanceLoginClickListener implements View.OnClickListener {
    private GuidanceActivity activity;

    public GuidanceLoginClickListener(GuidanceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The route string is the site path with "login" appended.
        String schema = "www.7wenta.com/" + "login";
        ActivityRouter.startActivity(this.activity, schema, null);
        this.activity.finish();

    }

}
