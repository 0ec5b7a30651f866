/*
 * A labeled section whose content is a plain TextView with padding on all sides and 1.25× line
 * spacing; renderContent sets its string and setContentTextSize resizes it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.uni.ui.LabeledSectionView;

public final class TextSectionView extends LabeledSectionView implements TextSizeAdjustable
{
    public TextSectionView(final Context context)
    {
        super(context);
    }

    @Override
    protected final View createContentView()
    {
        final TextView textView = new TextView(this.getContext());
        textView.setLineSpacing(0.0f, 1.25f);
        final int padding = ResourceConfig.padding;
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(this.getResources().getColor(R.color.text_section_content));
        return (View)textView;
    }

    /**
     * The content object must be a String or null; anything else makes the cast throw
     * ClassCastException.
     */
    @Override
    protected final void renderContent(final View view, final Object o)
    {
        ((TextView)view).setText((String)o);
    }

    @Override
    public final void setContentTextSize(final int n)
    {
        // The cast requires contentView to be a TextView, such as the one createContentView
        // returns.
        LoadingViews.setTextSize((TextView)this.contentView, n);
    }
}
