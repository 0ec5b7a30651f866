/*
 * A vertical, horizontally centered container that inflates a page prompt layout. Nothing is
 * injected; onThemeChanged looks up the icon and text children by id each time it runs.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class PromptView extends FbLinearLayout {

    public PromptView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.initView(context, layoutInflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        layoutInflater.inflate(R.layout.view_page_prompt, this);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        getThemePlugin().setChildImageResource(this, R.id.page_prompt_icon_view, R.drawable.question_icon_error);
        // The icon is always set to the error drawable, and the text gets the text_h2 color.
        getThemePlugin().setChildTextColor(this, R.id.page_prompt_text_view, R.color.text_h2);
    }
}
