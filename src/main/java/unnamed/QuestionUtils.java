/*
 * Static helpers; getOptions finds the first OptionAccessory among a question's accessories, and
 * getOptionText indexes into those options.
 */
package unnamed;

import com.vallenix.android.uni.data.question.Accessory;
import com.vallenix.android.uni.data.question.OptionAccessory;
import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.data.question.UserAnswer;

/** Reads questions' options and accessories and users' answers. */
public final class QuestionUtils {
    private QuestionUtils() {
    }

    public static boolean hasAnswer(UserAnswer answer) {
        // An answer record whose answer is null counts as no answer.
        return answer != null && answer.getAnswer() != null;
    }

    /** The first accessory of that type, or null. */
    public static <T extends Accessory> T findAccessory(Accessory[] accessories, Class<T> type) {
        // The array itself must not be null; null entries are skipped, because isInstance is false
        // for them.
        for (Accessory accessory : accessories) {
            if (type.isInstance(accessory)) {
                return type.cast(accessory);
            }
        }
        return null;
    }

    /** The options of a choice question; none for other questions. */
    public static String[] getOptions(Question question) {
        OptionAccessory options = findAccessory(AccessoryUtils.getAccessories(question), OptionAccessory.class);
        // A missing accessory or a missing option array gives a new empty array, never null.
        return options == null || options.getOptions() == null ? new String[0] : options.getOptions();
    }

    public static String getOptionText(Question question, int index) {
        // An index outside the options throws ArrayIndexOutOfBoundsException, so any index throws
        // for a question without options.
        return getOptions(question)[index];
    }
}
