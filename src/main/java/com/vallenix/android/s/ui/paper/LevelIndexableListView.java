/*
 * Draws a SectionIndexer's section labels over the right edge of a ListView and turns touches on
 * that strip into section choices for a delegate. setIndexer and refreshLevelIndex both
 * invalidate, so the strip is redrawn with the new sections or colours. dispatchDraw paints the
 * labels after the list's rows so they sit on top, and onTouchEvent splits the view's height into
 * the same equal slots the labels are centred in. Until refreshLevelIndex runs, the labels use the
 * paint's default colour, size and alignment.
 */
package com.vallenix.android.s.ui.paper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;

/**
 * A list with an index bar on its right edge: one label per section of its indexer, top to
 * bottom. A touch on the bar tells the delegate which section was chosen.
 */
public class LevelIndexableListView extends ListView {
    /** Told the section whose label was touched. */
    public interface LevelIndexScrollerDelegate {
        void onLevelIndexSelected(int section);
    }

    /**
     * Shared by every label; refreshLevelIndex sets its colour, its 12sp size and centre
     * alignment.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SectionIndexer indexer;
    private LevelIndexScrollerDelegate delegate;

    public LevelIndexableListView(Context context) {
        super(context);
    }

    public LevelIndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexer(SectionIndexer indexer) {
        this.indexer = indexer;
        invalidate();
    }

    public SectionIndexer getIndexer() {
        return indexer;
    }

    public void setLevelIndexScrollerDelegate(LevelIndexScrollerDelegate delegate) {
        this.delegate = delegate;
    }

    /** Takes the bar's colours from the current theme again. */
    public void refreshLevelIndex() {
        paint.setColor(getResources().getColor(ThemePlugin.getInstance().resolve(R.color.text_level_index)));
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
        paint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    private int barWidth() {
        // 24dp in pixels, e.g. 48 at density 2; drawing and touch handling both use it for the
        // strip's width.
        return (int) (getResources().getDisplayMetrics().density * 24);
    }

    private int sectionCount() {
        // No indexer means no labels and no touches taken by the strip.
        return indexer == null ? 0 : indexer.getSections().length;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = sectionCount();
        for (int i = 0; i < n; i++) {
            // Centres label i in its slot of height/n, e.g. height 600 and 4 sections put label 0
            // at 75 plus a third of the text size, which lowers the baseline so the text looks
            // centred.
            float y = getHeight() * (i + 0.5f) / n + paint.getTextSize() / 3;
            // With centre alignment, x is the middle of the strip.
            canvas.drawText(String.valueOf(indexer.getSections()[i]), getWidth() - barWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = sectionCount();
        // Only touches inside the strip are handled, and a zero height is excluded so the division
        // below can't fail.
        if (n > 0 && event.getX() >= getWidth() - barWidth() && getHeight() > 0) {
            // Scales y to a slot and clamps, e.g. y 450 of 600 with 4 sections gives 3; a finger
            // dragged above or below the view still maps to the first or last section.
            int section = Math.max(0, Math.min(n - 1, (int) (event.getY() * n / getHeight())));
            // A cancelled gesture still falls in the strip but is not reported as a choice.
            if (delegate != null && event.getAction() != MotionEvent.ACTION_CANCEL) {
                delegate.onLevelIndexSelected(section);
            }
            // Every event inside the strip, cancel included, is consumed so the list doesn't
            // scroll under it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
