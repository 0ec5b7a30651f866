/*
 * A checkable course card made of a title, a subtitle, a status label with an indicator, and a
 * horizontally scrolling book grid. Checking changes the label's text and colour and the
 * indicator's background through updateState, which setChecked calls only when the state actually
 * changes. The adapter field is assigned from outside, and release() stops that adapter's
 * background image loading.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.ui.practice.ChuZhongCourseBookGridView;
import com.vallenix.android.uni.ui.SingleLineTextView;

public final class CourseBookView extends FbLinearLayout implements Checkable {
    @InjectView(R.id.course_name)
    public TextView titleView;
    @InjectView(R.id.course_desc)
    public SingleLineTextView subtitleView;
    @InjectView(R.id.indicator)
    private View divider;
    @InjectView(R.id.status_text)
    private TextView statusText;
    @InjectView(R.id.book_grid)
    public ChuZhongCourseBookGridView bookGrid;
    @InjectView(R.id.scroll_view)
    public HorizontalScrollView scrollView;
    public BookGridAdapter adapter;
    public SimulateClickListener simulateClickListener;
    private boolean checked;

    public CourseBookView(Context context) {
        super(context);
    }

    public final void setOnSimulateClickListener(SimulateClickListener listener) {
        simulateClickListener = listener;
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.chuzhong_course_book_view, this);
        ViewInjector.inject(this, this);
    }

    public final void updateState(boolean checked) {
        // The status text, its colour and the indicator all come from the same flag, so they
        // always agree; when unchecked, the indicator becomes transparent.
        statusText.setText(checked ? "已选择" : "选择");
        getThemePlugin().applyTextColor(statusText, checked ? R.color.text_suc : R.color.text_h3);
        getThemePlugin().applyBackgroundColor(divider, checked ? R.color.divider_b5 : android.R.color.transparent);
    }

    public final void release() {
        // Does nothing when no adapter was attached. The cancelled flag is set on the adapter held
        // by this adapter's owner. shutdown stops the executor from taking new loads but lets the
        // ones already queued finish.
        if (adapter != null) {
            adapter.owner.adapter.cancelled = true;
            adapter.executor.shutdown();
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        // The same guard as in the other checkable views: an unchanged state does not repaint the
        // status.
        if (this.checked != checked) {
            this.checked = checked;
            updateState(checked);
        }
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // A theme refresh recolours only the title and subtitle; the status colours are set only
        // by updateState.
        getThemePlugin().applyTextColor(titleView, R.color.text_ti);
        getThemePlugin().applyTextColor(subtitleView, R.color.text_ti);
    }
}
