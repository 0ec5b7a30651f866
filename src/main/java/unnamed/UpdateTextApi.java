/*
 * Reuses CreateTextApi with an address built from the saved text's id, so a save replaces that
 * text.
 */
package unnamed;

import com.vallenix.android.s.data.question.Text;

/** Replaces the content of a text saved before (by its id); the result is its meta. */
public abstract class UpdateTextApi extends CreateTextApi {
    public UpdateTextApi(Text text, boolean synced) {
        // For example, a text with id 42 posts to "/texts/42".
        super("/texts/" + text.getTextId(), text, synced);
    }
}
