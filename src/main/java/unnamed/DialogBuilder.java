/*
 * Builds a BTDialog step by step. The constructor creates the dialog at once, and each setter
 * changes that same instance and returns the builder for chaining. build() adds a night-mode
 * overlay when the stored preference asks for it, then hands the dialog back.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.dialog.BTDialog;

public final class DialogBuilder {
    private Context context;
    private BTDialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
        this.dialog = new BTDialog(this.context, R.style.dialog, (byte) 0);
    }

    public final DialogBuilder setButton(String text, DialogButtonCallback buttonCallback) {
        BTDialog.addButton(this.dialog, text, buttonCallback);
        return this;
    }

    public final DialogBuilder setContentLayout(int contentLayout) {
        // Passing the content view as root attaches the inflated views to it, after anything added
        // before.
        LayoutInflater.from(this.context).inflate(contentLayout, this.dialog.contentView);
        return this;
    }

    public final DialogBuilder addView(View view) {
        this.dialog.contentView.addView(view);
        return this;
    }

    // The given icon is ignored; the alert icon is always used.
    public final DialogBuilder setTitleWithIcon(String title, int resourceId) {
        BTDialog.setTitleWithIcon(this.dialog, title, R.drawable.image_icon_dialog_alert);
        return this;
    }

    public final DialogBuilder setTitleWithIconAndColor(String title, int iconResId, int titleColor) {
        BTDialog.setTitleWithIconAndColor(this.dialog, title, iconResId, titleColor);
        return this;
    }

    public final BTDialog build() {
        if (PrefsStore.getInstance().getBoolean("IS_NIGHT_MODE", false)) {
            // Dim overlay for night mode
            TextView textView = new TextView(this.context);
            // Integer.MIN_VALUE is 0x80000000 as ARGB: alpha 128 over black, which gives a
            // half-transparent dark layer.
            textView.setBackgroundColor(Integer.MIN_VALUE);
            // Added after the existing content and sized MATCH_PARENT, it covers the whole dialog;
            // calling build() twice adds a second layer.
            this.dialog.addContentView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return this.dialog;
    }
}
