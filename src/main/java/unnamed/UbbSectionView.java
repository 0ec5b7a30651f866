/*
 * A labeled section that renders markup strings in a UniUbbView. createContentView builds and pads
 * the view. renderContent, setScrollView and setContentTextSize each cast contentView back to
 * UniUbbView, so they require it to be the view built here.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.vallenix.android.uni.ui.LabeledSectionView;
import com.vallenix.android.uni.ui.UniUbbView;

public final class UbbSectionView extends LabeledSectionView implements TextSizeAdjustable
{
    public UbbSectionView(final Context context)
    {
        super(context);
    }

    @Override
    protected final View createContentView()
    {
        final UniUbbView uniUbbView = new UniUbbView(this.getContext());
        // 7dp on the sides and ResourceConfig.padding on top and bottom, unlike the even padding
        // in TextSectionView.
        final int horizontalPadding = LoadingViews.dpToPx(7.0f);
        uniUbbView.setPadding(horizontalPadding, ResourceConfig.padding, horizontalPadding, ResourceConfig.padding);
        uniUbbView.setTextColorId(R.color.text_section_content);
        return (View)uniUbbView;
    }

    /**
     * The content object must be a String or null, otherwise the cast throws ClassCastException.
     */
    @Override
    protected final void renderContent(final View view, final Object o)
    {
        ((UniUbbView)view).render((String)o);
    }

    public final void setScrollView(final ScrollView scrollView)
    {
        ((UniUbbView)this.contentView).setScrollView(scrollView);
    }

    @Override
    public final void setContentTextSize(final int n)
    {
        ((UniUbbView)this.contentView).setFontSize(n);
    }
}
