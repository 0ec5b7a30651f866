/*
 * Draws horizontal bars for answered questions out of a total, inside the view's padding.
 * setProgressData stores the total and the reports, reapplies the grey theme background and
 * requests a redraw. onDraw then paints one rectangle per report, each starting at the left
 * padding, with a length proportional to its answer count. applyTheme re-runs setProgressData with
 * the stored values, so a theme change refreshes both the background and the bars.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.keypoint.ProgressReport;

import unnamed.ArrayUtils;
import unnamed.ThemeAware;
import unnamed.ThemeResources;

public class QuestionCountProgressView extends View implements ThemeAware {
    private int totalCount;
    private ProgressReport[] progressReports;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; this one Paint is reused for every bar.
     */
    private Paint paint = new Paint(1);

    public QuestionCountProgressView(Context context) {
        super(context);
    }

    public QuestionCountProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionCountProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setProgressData(int totalCount, ProgressReport[] progressReports) {
        this.totalCount = totalCount;
        this.progressReports = progressReports;
        getThemePlugin().applyBackgroundColor(this, R.color.bg_progress_gray);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until reports and a positive total arrive; the total check also keeps
        // the division below from using zero.
        if (!ArrayUtils.isEmpty(this.progressReports) && this.totalCount > 0) {
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int contentHeight = getHeight() - paddingTop - getPaddingBottom();
            int contentWidth = getWidth() - paddingLeft - getPaddingRight();
            // Every bar shares the same left edge and colour, so the longest one covers the
            // shorter ones. Dividing as double avoids integer division: 20 answered of 50, with
            // content width 300 and left padding 10, gives (int)(0.4 * 300) + 10 = 130, where int
            // division would give 10.
            for (ProgressReport progressReport : this.progressReports) {
                // Bar length is proportional to the answered share of all questions.
                int right = (int) ((double) progressReport.getAnswerCount() / this.totalCount * contentWidth) + paddingLeft;
                // The colour is looked up from the current theme on each draw, so the bars follow
                // theme changes.
                this.paint.setColor(ThemeResources.getThemeColor(getContext(), R.color.joke_color_text_light_gray));
                canvas.drawRect(paddingLeft, paddingTop, right, paddingTop + contentHeight, this.paint);
            }
        }
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public final void applyTheme() {
        setProgressData(this.totalCount, this.progressReports);
    }

    @Override
    public final boolean isThemeEnabled() {
        return true;
    }
}
