/*
 * Item click handler that rebuilds a LanguageEntity from the item's tag as code and its content as
 * display name. It stores that as the dialog's selection, then dismisses so onDismiss reports it.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.dialog.LanguageSelectItem;
import com.jalsania.recite.entity.LanguageEntity;

final class LanguageItemClickListener implements View.OnClickListener {
    private LanguageDialog dialog;
    private final LanguageSelectItem item;

    LanguageItemClickListener(LanguageDialog languageDialog, LanguageSelectItem item) {
        this.dialog = languageDialog;
        this.item = item;
    }

    public final void onClick(View view) {
        this.dialog.selectedLanguage = new LanguageEntity(this.item.getTag().toString(), this.item.getContent());
        this.dialog.dismiss();
    }
}
