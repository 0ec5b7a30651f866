/*
 * Collects each match of one pattern, in order, into a new list; the text must not be null.
 */
package com.vallenix.android.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Words of a text: each Chinese character is one, as is each English word or number
 * ("don't" and "well-known" are one). */
public final class WordUtils {
    private static final Pattern WORD = Pattern.compile("[\\u3400-\\u9fff]|[A-Za-z0-9]+(?:['’-][A-Za-z0-9]+)*");

    private WordUtils() {
    }

    public static List<String> getWords(String text) {
        List<String> words = new ArrayList<String>();
        Matcher m = WORD.matcher(text);
        while (m.find()) {
            words.add(m.group());
        }
        return words;
    }
}
