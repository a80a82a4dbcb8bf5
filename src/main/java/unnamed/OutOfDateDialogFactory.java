/*
 * Builds an out-of-date plan notice with an inflated custom body and two buttons. Cancel hides the
 * dialog, while confirm opens the plan setting page for the given subject. The built dialog is
 * also kept in a field, which each call replaces.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.jalsania.recite.R;
import com.jalsania.recite.dialog.BTDialog;

public final class OutOfDateDialogFactory {
    private BTDialog dialog;

    public final BTDialog createDialog(final Context context, final String subjectId, final String subjectName) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_plan_outofdate, null);
        this.dialog = new DialogBuilder(context)
                .setTitleWithIconAndColor("提示", R.drawable.image_outofdate_icon, Color.parseColor("#ffab3f"))
                .addView(view)
                .setButton("取消", new HideListener(this))
                .setButton("确定", new SubmitPlanListener(this, subjectId, subjectName, context))
                .build();
        return this.dialog;
    }
}
