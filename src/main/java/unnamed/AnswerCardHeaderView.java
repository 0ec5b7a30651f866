/*
 * Vertical header view that inflates a header text above an answer card and lets its creator set
 * the header's height and, optionally, its text and background colors. The constructor stores both
 * color ids before calling applyTheme, and applyTheme skips any color whose id is zero, so a zero
 * id keeps the inflated look. The delegate can be set through the public field or through
 * setDelegate.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.ui.question.AnswerCard;

public final class AnswerCardHeaderView extends FbLinearLayout {
    @ViewId(R.id.answer_card_header_text)
    public TextView headerText;
    @ViewId(R.id.answer_card)
    public AnswerCard answerCard;
    public AnswerCardDelegate delegate;
    private int textColorId;
    private int backgroundColorId;

    /**
     * Requires headerText to be injected already, because its layout params are read here. The
     * height is written into that existing params object in place.
     */
    public AnswerCardHeaderView(Context context, int height, int textColorId, int backgroundColorId) {
        super(context);
        this.textColorId = textColorId;
        this.backgroundColorId = backgroundColorId;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        params.height = height;
        applyTheme();
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.initView(context, layoutInflater, attributeSet);
        layoutInflater.inflate(R.layout.view_answer_card_header, this);
        // Injection must follow inflation so the @ViewId fields can find the inflated children.
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void setDelegate(AnswerCardDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (backgroundColorId != 0) {
            getThemePlugin().applyBackgroundColor(headerText, backgroundColorId);
        }
        if (textColorId != 0) {
            getThemePlugin().applyTextColor(headerText, textColorId);
        }
    }

}
