/*
 * Flow layout of string tags drawn by TagTextAdapter. setData and setTags both apply the blue text
 * colour and background before updating the items.
 */
package unnamed;

import android.content.Context;

public final class TagTextView extends FlowTagLayout<String> {

    public TagTextView(Context context) {
        super(context);
    }

    @Override
    protected final FlowTagAdapter createAdapter(String[] tags) {
        return new TagTextAdapter(this, tags);
    }

    public final void setTags(String[] tags) {
        setTextColorId(R.color.tag_blue_text);
        setTextBackgroundId(R.drawable.tag_blue_bg);
        super.updateItems(tags, true);
    }

    @Override
    public final void setData(String[] tags) {
        setTags(tags);
    }
}
