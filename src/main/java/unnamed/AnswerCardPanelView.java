/*
 * A vertical panel that inflates its own layout and binds the title, subtitle, hint, answer card,
 * content root and divider views. The host fills the public text views and the answer card
 * directly, and may attach a delegate. createSnapshot renders part of the panel to a bitmap, and a
 * theme change recolors the panel background, subtitle, hint and divider.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.ui.question.AnswerCard;

import java.util.ArrayList;
import java.util.List;

public final class AnswerCardPanelView extends FbLinearLayout {
    @ViewId(id = R.id.answerCardTitleText)          public TextView titleText;
    @ViewId(id = R.id.subtitleText)                 public TextView subtitleText;
    @ViewId(id = R.id.hintText)                     public TextView hintText;
    @ViewId(id = R.id.answerCard)                   public AnswerCard answerCard;

    @ViewId(id = R.id.rootLayout)                   private ViewGroup contentContainer;
    @ViewId(id = R.id.dividerView)                  private View divider;
    
    public AnswerCardPanelDelegate delegate;
    
    public AnswerCardPanelView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.initView(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.view_answer_card_panel, this);
        // Injection runs after inflation, so the annotated ids resolve to views that now exist
        // under this layout.
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public final Bitmap createSnapshot() {
        // The views go to capture in list order: content container, answer card, then divider.
        // Transparent is passed both to capture and to compress.
        List<View> views = new ArrayList<View>();

        views.add(contentContainer);
        views.add(answerCard);
        views.add(divider);

        return BitmapUtils.compress(BitmapUtils.capture(views, Color.TRANSPARENT), Color.TRANSPARENT);
    }
    
    public final void setDelegate(AnswerCardPanelDelegate delegate) {
        // This only stores the delegate; nothing in this class calls it.
        this.delegate = delegate;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // titleText gets no theme color here; only the background, subtitle, hint and divider are
        // recolored.
        getThemePlugin().setBackgroundColor(this, R.color.answer_card_panel_bg);
        getThemePlugin().setTextColor(subtitleText, R.color.text_answer_card_subtitle);
        getThemePlugin().setTextColor(hintText, R.color.text_h2);
        getThemePlugin().setBackgroundColor(divider, R.color.theme_divider);
    }
}
