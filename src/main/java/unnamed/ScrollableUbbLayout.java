/*
 * Frame layout with a label, a left action text, a hint text and a UBB content view that is tied
 * to a given ScrollView. The UBB view and the hint start hidden. Clicks on the action and on the
 * hint go to listeners that hold this layout, and the delegate set through bindDelegate is stored
 * on the layout with package visibility. As a UbbTextSizeable, it passes font size changes to the
 * UBB view.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.uni.ui.UniUbbView;

public final class ScrollableUbbLayout extends FbFrameLayout implements UbbTextSizeable {

    @ViewId(R.id.scrollable_ubb_layout_ubb)
    UniUbbView ubbView;

    @ViewId(R.id.scrollable_ubb_layout_left_action)
    public TextView leftActionText;

    @ViewId(R.id.scrollable_ubb_layout_right_action)
    TextView hintText;

    @ViewId(R.id.scrollable_ubb_layout_label)
    private TextView labelText;

    UbbLabelDelegate delegate;


    /**
     * Static so that a caller can set the delegate and use the returned delegate in the same
     * expression.
     */
    public static UbbLabelDelegate bindDelegate(ScrollableUbbLayout ubbLayout, UbbLabelDelegate delegate) {
        ubbLayout.delegate = delegate;
        return delegate;
    }



    public ScrollableUbbLayout(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.initView(context, layoutInflater, attributeSet);
        layoutInflater.inflate(R.layout.scrollable_ubb_layout, this);
        ViewInjector.inject(this, this);

        leftActionText.setOnClickListener(
                new UbbToggleClickListener(this));

        ubbView.setVisibility(View.GONE);

        hintText.setVisibility(View.GONE);
        hintText.setOnClickListener(
                new UbbHintClickListener(this));

    }

    public final void setScrollView(ScrollView scrollView) {
        ubbView.setScrollView(scrollView, true);
    }

    public final void setUbbText(String text) {
        ubbView.setUbb(text);
    }

    public final void setLabelText(String text) {
        // Text that isNotBlank rejects is ignored, so the previous label stays.
        if (!StringUtils.isNotBlank(text)) return;
        labelText.setText(text);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyTextColor(labelText, R.color.note_title_text);
        // Both action texts use the same button text color and differ only in their button
        // backgrounds.
        this.getThemePlugin().applyTextColor(leftActionText, R.color.lottery_dialog_button_text).applyButtonBackground(leftActionText, R.drawable.scrollable_ubb_action_bg);
        this.getThemePlugin().applyTextColor(hintText, R.color.lottery_dialog_button_text).applyButtonBackground(hintText, R.drawable.scrollable_ubb_hint_bg);


    }

    @Override
    public final void setUbbFontSize(int fontSize) {
        ubbView.setFontSize(fontSize);
    }

}
