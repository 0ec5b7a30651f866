/*
 * Another name for DialogResult that adds no behaviour.
 */
package unnamed;

import android.content.Intent;

/** Reads a DIALOG_BUTTON_CLICKED broadcast (see DialogResult). */
public class DialogResultHandler extends DialogResult {
    public DialogResultHandler(Intent intent) {
        super(intent);
    }
}
