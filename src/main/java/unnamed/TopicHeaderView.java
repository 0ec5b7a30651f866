/*
 * A topic header with a title and a description, both public for callers to fill after injection.
 * applyTheme sets the header background, gives both texts the tag colour, and sets the drawable of
 * a tag child that is looked up by id.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class TopicHeaderView extends FbLinearLayout {

    @ViewId(id = R.id.header_title)
    public TextView titleView;

    @ViewId(id = R.id.desc)
    public TextView subtitleView;

    public TopicHeaderView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_topic_header, this);
        ViewInjector.inject(this, this);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The background is applied to the view itself, so it covers the whole header.
        this.getThemePlugin().applyBackground(this, R.color.bg_category_header);
        this.getThemePlugin().applyResource(this.titleView, R.color.text_tag);
        this.getThemePlugin().applyResource(this.subtitleView, R.color.text_tag);
        this.getThemePlugin().applyChildDrawable(this, R.id.header_tag, R.drawable.bg_tag_tab);
    }
}
