/*
 * A lazily created singleton that reads the size from the "reading" preferences once and then
 * keeps it in fontSize; setFontSize updates memory and storage together.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

/**
 * The text size (sp) questions and solutions are shown in, as chosen on a font bar; kept across
 * starts. Receivers of "update.text.size" read it here.
 */
public final class FontSizeSettings {
    public static final int DEFAULT_SIZE = 16;
    private static final String KEY = "question.font.size";
    private static FontSizeSettings instance;
    public int fontSize;

    private FontSizeSettings() {
        // This is the only read of the stored value, so changes must go through setFontSize, since
        // assigning fontSize directly leaves storage behind; a missing key gives 16.
        fontSize = prefs().getInt(KEY, DEFAULT_SIZE);
    }

    /**
     * synchronized so two first-time callers on different threads can't build two instances with
     * separate fontSize fields.
     */
    public static synchronized FontSizeSettings getInstance() {
        if (instance == null) {
            instance = new FontSizeSettings();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return UniApplication.getInstance().getSharedPreferences("reading", 0);
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        // commit stores synchronously; this method sends no broadcast itself.
        prefs().edit().putInt(KEY, fontSize).commit();
    }
}
