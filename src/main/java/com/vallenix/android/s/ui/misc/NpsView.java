/*
 * Builds a row of score items counting down from 10 and reads back the checked item as a score.
 * initView fills score_container with one ScoreDescView per adapter item. getScore turns the
 * position of the first checked child back into a score, or returns -1 if none is checked. Both
 * methods rely on child index i holding score 10 - i.
 */
package com.vallenix.android.s.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.s.R;

import unnamed.NpsItemAdapter;
import unnamed.ScoreDescView;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class NpsView extends FbRelativeLayout {
    @ViewId(value = R.id.score_container)
    private ViewGroup container;

    /**
     * Static access to the private container for code outside this class.
     */
    public static ViewGroup getContainer(NpsView view) {
        return view.container;
    }

    public NpsView(Context context) {
        super(context);
    }

    public NpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NpsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet atts) {
        super.initView(context, inflater, atts);
        inflater.inflate(R.layout.view_nps, this);
        ViewInjector.inject(this, this);
        // Clears whatever the layout placed in the container, so child i is exactly the i-th
        // adapter item, which getScore depends on.
        this.container.removeAllViews();
        NpsItemAdapter npsItemAdapter = new NpsItemAdapter(this);
        for (int i = 0; i < npsItemAdapter.getCount(); i++) {
            // Each adapter view is cast to ScoreDescView, so the adapter must produce that type.
            ScoreDescView itemView = (ScoreDescView) npsItemAdapter.getView(i, null, this);
            // i = 0 gives 10, i = 3 gives 7, and i = 10 gives 0.
            itemView.setScore(10 - i);
            // Only the two ends get descriptions, and the middle items get none. The last end,
            // index 10, also hides its indicator.
            if (i == 0) {
                itemView.setDesc("非常愿意");
            } else if (i == 10) {
                itemView.setDesc("非常不愿意");
                itemView.indicator.setVisibility(View.INVISIBLE);
            } else {
                itemView.setDesc(null);
            }
            this.container.addView(itemView);
        }
    }

    public int getScore() {
        // Items are laid out from score 10 down to score 0
        for (int i = 0; i < this.container.getChildCount(); i++) {
            if (((ScoreDescView) this.container.getChildAt(i)).isChecked()) {
                // For example, if the third child (i = 2) is checked, the score is 8. If several
                // are checked, the first in order wins.
                return 10 - i;
            }
        }
        // -1 means no item is checked, which keeps it apart from the real score 0.
        return -1;
    }
}
