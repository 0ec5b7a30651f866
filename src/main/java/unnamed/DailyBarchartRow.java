/*
 * Builds one horizontal row of a daily report: a label plus a two-part bar chart whose container
 * width the caller sets. The caller stores the top and bottom bar heights and a date, and calls
 * applyTheme last. applyTheme is the only method that passes the colors and heights to the chart
 * and redraws it, so setting the heights alone changes nothing on screen.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.MagicBarchartView;

/**
 * Only the one-argument constructor exists, so this row is built in code rather than from XML.
 */
public final class DailyBarchartRow extends FbLinearLayout {

    @InjectView(id = R.id.daily_report_day_container)
    private ViewGroup chartContainer;
    @InjectView(id = R.id.daily_report_bar_chart)
    private MagicBarchartView barchart;
    @InjectView(id = R.id.daily_report_day)
    private TextView label;
    /**
     * These heights are only stored here, and applyTheme copies them to the chart.
     */
    private int topHeight;
    private int bottomHeight;
    private int date;

    public DailyBarchartRow(Context context) {
        super(context);
    }

    /**
     * The layout is inflated into this view itself before the views are injected, because
     * injection looks the views up inside it.
     */
    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(HORIZONTAL);
        inflater.inflate(R.layout.view_daily_barchart_row, this);
        ViewInjector.inject(this, this);
        // Each row gets the same fixed id, so several rows share it.
        setId(R.id.bar_chart_row);
    }

    /**
     * Sets the chart container's width in pixels. The label and the rest of the row are not
     * resized.
     */
    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = chartContainer.getLayoutParams();
        lp.width = width;
        chartContainer.setLayoutParams(lp);
    }

    /**
     * The label size is reset to the normal size on every call, so a shrink from an earlier long
     * text does not carry over.
     */
    public final void setText(String text) {
        LoadingViews.setTextSizeRes(label, R.dimen.text_size_daily_report_day);
        // shrink the label when the text does not fit
        if (label.getPaint().measureText(text) >= label.getWidth()) {
            // The text is compared with the label's current width. Before layout that width is 0,
            // so at that point any text, even an empty one, takes the smaller 9dp size.
            LoadingViews.setTextSize(label, (float) LoadingViews.dpToPx(9.0f));
        }
        label.setText(text);
    }

    /**
     * Has no effect until applyTheme runs.
     */
    public final void setTopBarchartHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public final void setBottomBarchartHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public final void setDate(int date) {
        this.date = date;
    }

    public final int getDate() {
        return this.date;
    }

    /**
     * Picks the label color and the two bar colors for day or night, then pushes the colors and
     * the stored heights to the chart in one step.
     */
    public final void applyTheme(boolean isDay) {
        int gray1, gray2;
        // In day mode the top color comes from the day text color resource and the bottom from the
        // top-day bar color, while night mode uses the top-night and bottom-night bar colors.
        if (isDay) {
            getThemePlugin().applyTextColor(label, R.color.section_action_enabled);
            gray1 = ThemeResources.getThemeColor(getContext(), R.color.text_daily_report_day);
            gray2 = ThemeResources.getThemeColor(getContext(), R.color.bar_daily_report_top_day);
        } else {
            getThemePlugin().applyTextColor(label, R.color.text_daily_report_day_night);
            gray1 = ThemeResources.getThemeColor(getContext(), R.color.bar_daily_report_top_night);
            gray2 = ThemeResources.getThemeColor(getContext(), R.color.bar_daily_report_bottom_night);
        }

        MagicBarchartView chart = barchart;
        int topHeight = this.topHeight;
        int bottomHeight = this.bottomHeight;
        chart.topColor = gray1;
        chart.bottomColor = gray2;
        chart.topHeight = topHeight;
        chart.bottomHeight = bottomHeight;
        // A progress of 1.0 draws the bars at full height at once.
        chart.progress = 1.0f;
        // Redraw is requested only after all fields are set, so the chart never draws half-updated
        // values.
        chart.invalidate();
    }
}
