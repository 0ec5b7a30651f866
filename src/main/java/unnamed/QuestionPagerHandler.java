/*
 * The handler runs on the main looper, so both fragment calls happen on the main thread; msg.what
 * is compared with the fragment's two codes to pick one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The fragment's messages: a page message opens the page of its array index (arg1); a load message says the page is displayed. */
final class QuestionPagerHandler extends Handler {
    private final QuestionPagerFragment fragment;

    QuestionPagerHandler(QuestionPagerFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment's view is gone are dropped.
        if (fragment.getView() == null) {
            return;
        }
        if (msg.what == fragment.pageMessageCode) {
            fragment.selectPage(msg.arg1);
        } else if (msg.what == fragment.loadMessageCode) {
            fragment.onPageDisplayed();
        }
    }
}
