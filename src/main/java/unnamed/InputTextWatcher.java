/*
 * Enables the essay fragment's submit button only while the input holds at least one character.
 * The other two TextWatcher hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {
    private EssayQuestionFragment fragment;

    InputTextWatcher(EssayQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.submitButton.setEnabled(s.length() > 0);
    }
}
