/*
 * Loads a comma-separated word list from a raw resource once, then answers whether a sentence
 * contains any of those words as a substring. The list is static and is filled inside getInstance,
 * so getInstance must have run before containsForbiddenWord is called.
 */
package unnamed;

import com.vallenix.android.uni.UniApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForbiddenWordFilter {
    private static ForbiddenWordFilter instance;
    /**
     * Created and filled only in getInstance.
     */
    private static List<String> forbiddenWords;

    private ForbiddenWordFilter() {
    }

    public static synchronized ForbiddenWordFilter getInstance() {
        if (instance == null) {
            synchronized (ForbiddenWordFilter.class) {
                if (instance == null) {
                    instance = new ForbiddenWordFilter();
                    forbiddenWords = new ArrayList<String>();

                    // The instance is created before the read, so a failed read is not retried on
                    // later calls and the list stays empty.
                    InputStream is = UniApplication.getInstance().getResources().openRawResource(R.raw.forbidden_words);
                    try {
                        String response = IoUtils.readString(is);
                        if(StringUtils.isNotBlank(response)) {
                            // Pieces are kept exactly as split, with no trimming; "a,b" gives the
                            // words "a" and "b".
                            String[] words = response.split(",");
                            forbiddenWords.addAll(Arrays.asList(words));
                        }
                    } catch (IOException e) {
                        // Only a warning is logged, so with an empty list every check returns
                        // false.
                        LogUtils.warn(ForbiddenWordFilter.class, "load forbidden words failed");
                    }
                }
            }
        }
        return instance;
    }

    public static boolean containsForbiddenWord(String sentence) {
        // A blank sentence returns false without scanning the list.
        if(StringUtils.isNotBlank(sentence)) {
            for(String word : forbiddenWords) {
                // This is a plain substring match, and the first word that matches ends the scan.
                if(sentence.contains(word)) {
                    return true;
                }
            }
        }
        return false;
    }
}
