/*
 * A titled header whose container holds checkable range-type items. Clicking one through
 * clickListener toggles it, copies the new state into the QuizRangeTypeItem stored as the view's
 * tag, and reports the range id, type and state to the delegate. defaultLayoutParams gives
 * wrap-content params with a 10dp left margin.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class HeaderView extends FbLinearLayout {

    private static final int leftMargin = LoadingViews.dpToPx(10.0F);
    private static final int padding = ResourceConfig.horizontalPadding;
    @InjectView(R.id.title)
    public TextView titleView;
    @InjectView(R.id.container)
    public ViewGroup container;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a delegate a tap is ignored entirely and the view is not even toggled. The
            // clicked view must be Checkable and must carry a QuizRangeTypeItem tag, or the casts
            // throw.
            if (delegate != null) {
                ((android.widget.Checkable) v).toggle();
                QuizRangeTypeItem item = (QuizRangeTypeItem) v.getTag();
                // The state is read back after toggle, so item.selected holds the new value, not
                // the old one.
                item.selected = ((android.widget.Checkable) v).isChecked();
                delegate.onTypeChecked(item.rangeId, item.type, item.selected);
            }
        }
    };
    HeaderDelegate delegate;

    public HeaderView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.header_view, this);
        // Only horizontal padding is set, using the shared config value; the top and bottom are
        // zero.
        setPadding(padding, 0, padding, 0);
        ViewInjector.inject(this, this);
    }

    public static LinearLayout.LayoutParams defaultLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = leftMargin;
        return params;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(titleView, R.color.text_ti);
    }

    public final void setDelegate(HeaderDelegate delegate) {
        this.delegate = delegate;
    }
}
