/*
 * Clears the fragment's pageFlag each time the passage scrolls.
 */
package unnamed;

import com.vallenix.android.uni.ui.question.UniUbbScrollView;

/** While the passage scrolls, the open option pager stays on the selected blank's page. */
final class ClozeScrollListener implements UniUbbScrollView.ScrollViewListener {
    private final ClozeQuestionPagerFragment fragment;

    ClozeScrollListener(ClozeQuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(UniUbbScrollView scrollView, int l, int t, int oldl, int oldt) {
        // The offsets are not read, so every scroll change has the same effect.
        fragment.pageFlag = 0;
    }
}
