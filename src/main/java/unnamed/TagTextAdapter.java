package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

/**
 * Adapter for TagTextView. The tag "video" is drawn as an icon instead of text.
 */
final class TagTextAdapter extends FlowTagAdapter<String> {

    final TagTextView parent;

    public TagTextAdapter(TagTextView view, String[] arrayOfString) {
        super(view, arrayOfString);
        parent = view;
    }

    @Override
    protected final float getTextSize() {
        return parent.getResources().getDimension(R.dimen.flow_tag_text_size);
    }

    @Override
    protected final CharSequence getItemText(String paramT) {
        Object localObject = paramT;
        // "video" becomes an image span over the placeholder "icon". The span covers the whole
        // string, so the image replaces all of it.
        if ("video".equals(paramT)) {
            Context localContext = parent.getContext();
            int res = R.drawable.ic_flag_video;
            // Uses the themed icon when a theme override is present.
            if (ResourceHelper.hasThemeOverride(localContext))
                res = ResourceHelper.getThemedResId(localContext, R.drawable.ic_flag_video);
            localObject = new SpannableString("icon");
            ((SpannableString) localObject).setSpan(new ImageSpan(localContext, res, 0), 0, ((SpannableString) localObject).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return (CharSequence) localObject;
    }

    @Override
    protected final int getItemBackgroundId(String paramT) {
        // Only "video" tags get this background; the rest use the default.
        return "video".equals(paramT) ? R.drawable.shape_rect_red_part_round : super.getItemBackgroundId(paramT);
    }
}
