/*
 * Callback run when a dialog button is clicked, receiving that dialog.
 */
package unnamed;

import com.jalsania.recite.dialog.BTDialog;

public interface DialogButtonCallback {
    void onButtonClick(BTDialog bTDialog);
}
