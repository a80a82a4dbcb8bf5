/*
 * Clickable text span that, when tapped, opens the feedback page through ActivityRouter using the
 * BookLoader's context.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public final class FeedbackSpan extends ClickableSpan {
    private BookLoader loader;
    public FeedbackSpan(BookLoader loader){
        super();
        this.loader = loader;
    }
    @Override
    public void onClick(View view) {
        ActivityRouter.startActivity(this.loader.context, "www.7wenta.com/feedback", null);
    }
}
