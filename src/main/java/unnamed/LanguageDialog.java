/*
 * Shows a language picker in a dialog, laid out two items per row, and marks the item whose
 * display name matches the current selection. Picking an item stores it and dismisses the dialog;
 * the cancel area and a touch outside also dismiss it. Every dismissal reports selectedLanguage to
 * the listener, so cancelling reports the language passed to setLanguages. If setLanguages is
 * never called, the container stays empty and dismissal reports null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.dialog.LanguageSelectItem;
import com.jalsania.recite.entity.LanguageEntity;

import java.util.List;

public final class LanguageDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private Context context;
    private LinearLayout languageContainer;
    private View contentView;
    private Dialog dialog;
    private LanguageSelectListener listener = null;
    /**
     * Package-visible so LanguageItemClickListener can replace it before dismissing. onDismiss
     * reads it.
     */
    LanguageEntity selectedLanguage;

    public LanguageDialog(Context context, LanguageSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.dialog = new Dialog(context, R.style.dialog);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.view_language_dialog, null);
        this.languageContainer = (LinearLayout) this.contentView.findViewById(R.id.mLinearLayoutContent);
        this.dialog.setContentView(this.contentView);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOnDismissListener(this);
        this.contentView.findViewById(R.id.relativeLayout_cancel).setOnClickListener(this);
        // In night mode, a full-size view is layered over the content to dim it. Its background
        // Integer.MIN_VALUE is 0x80000000 as an ARGB color, a half-transparent black.
        if (PrefsStore.getInstance().getBoolean("IS_NIGHT_MODE", false)) {
            TextView view = new TextView(context);
            view.setBackgroundColor(Integer.MIN_VALUE);
            this.dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public final void setLanguages(LanguageEntity selected, List<LanguageEntity> languages) {
        this.selectedLanguage = selected;
        // Clearing first lets setLanguages run again without duplicating items.
        this.languageContainer.removeAllViews();
        LinearLayout rowView = null;
        for (int i = 0; i < languages.size(); i++) {
            // Even indices start a new horizontal row, so items 0 and 1 share the first row and
            // items 2 and 3 the next.
            if (i % 2 == 0) {
                rowView = new LinearLayout(this.context);
                rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                this.languageContainer.addView(rowView);
            }
            LanguageEntity language = languages.get(i);
            boolean isSelected = false;
            // The match is by display name, not code, so selected must not be null.
            if (language.displayName.equals(selected.displayName)) {
                isSelected = true;
            }
            rowView.addView(this.createItem(language, isSelected));
        }
        // With an odd count the last row holds one item. An invisible placeholder built from the
        // first language fills the second slot so both weighted items keep equal width. Example: 3
        // languages give rows [0, 1] and [2, placeholder].
        if (languages.size() % 2 == 1 && rowView != null) {
            LanguageSelectItem item = this.createItem(languages.get(0), false);
            item.setVisibility(View.INVISIBLE);
            rowView.addView(item);
        }
    }

    /**
     * Each item gets equal weight in its row and a 22 pixel top margin. The code goes in the tag
     * and the display name in the content, which LanguageItemClickListener reads back to rebuild
     * the entity.
     */
    private LanguageSelectItem createItem(LanguageEntity entity, boolean isSelected) {
        LanguageSelectItem item = new LanguageSelectItem(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0F;
        params.topMargin = 22;
        item.setLayoutParams(params);
        item.setSelected(isSelected);
        item.setContent(entity.displayName);
        item.setTag(entity.code);
        item.setOnClickListener(new LanguageItemClickListener(this, item));
        return item;
    }

    public final void show() {
        this.dialog.show();
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }

    /**
     * Runs for every dismissal, including cancel and touches outside, so the listener always hears
     * the current selection.
     */
    public final void onDismiss(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onLanguageSelected(this.selectedLanguage);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_cancel:
                this.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
