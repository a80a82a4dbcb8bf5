/*
 * Receives the selected language when the language dialog is dismissed.
 */
package unnamed;

import com.jalsania.recite.entity.LanguageEntity;

public interface LanguageSelectListener {
    void onLanguageSelected(LanguageEntity language);
}
