package unnamed;

import com.vallenix.android.uni.data.question.CompositionAnswer;

/** What the composition editor tells the page that opened it. */
public interface CompositionCallback {
    /** The answer now points at the saved text, or at none when the input was emptied. */
    void onAnswerChanged(CompositionAnswer answer);

    /** The editor has removed itself. */
    void onClosed();
}
