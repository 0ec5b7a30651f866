/*
 * Stores single Text objects as JSON in the user database's key-value table, each under the key
 * text_ followed by its id.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.s.data.question.Text;

/** The user's saved texts, kept on the device by their server id. */
public final class TextRepository {
    /**
     * One shared token that gives the JSON mapper the Text type for reading and writing.
     */
    private static final TypeToken<Text> TYPE = new TypeToken<Text>() {
    };

    private TextRepository() {
    }

    /** The text of that id, or null if none is kept. */
    public static Text get(int textId) {
        // Example: id 42 is read from key text_42, the key where save puts a text whose getTextId
        // is 42.
        return StorageHelper.readList(DbManager.getUserDb(), "text_" + textId, TYPE);
    }

    public static void save(Text text) {
        StorageHelper.writeList(DbManager.getUserDb(), "text_" + text.getTextId(), text, TYPE);
    }
}
