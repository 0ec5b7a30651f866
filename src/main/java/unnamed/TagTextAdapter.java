/*
 * Flow tag adapter for TagTextView that shows ordinary tags as text and replaces the "video" tag
 * with an icon on a red rounded background.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

final class TagTextAdapter extends FlowTagAdapter<String> {

    final TagTextView parent;

    public TagTextAdapter(TagTextView view, String[] tags) {
        super(view, tags);
        parent = view;
    }

    @Override
    protected final float getTextSize() {
        return parent.getResources().getDimension(R.dimen.flow_tag_text_size);
    }

    @Override
    protected final CharSequence getItemText(String tag) {
        CharSequence text = tag;
        if ("video".equals(tag)) {
            Context context = parent.getContext();
            int res = R.drawable.ic_flag_video;
            if (ThemeResources.hasThemeOverride(context))
                res = ThemeResources.resolveNightResource(context, R.drawable.ic_flag_video);
            // The placeholder text is fully covered by the ImageSpan, so only the icon shows; it
            // is bottom-aligned and uses the night resource when a theme override is active.
            SpannableString icon = new SpannableString("icon");
            icon.setSpan(new ImageSpan(context, res, 0), 0, icon.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text = icon;
        }
        return text;
    }

    @Override
    protected final int getItemBackgroundId(String tag) {
        return "video".equals(tag) ? R.drawable.shape_rect_red_part_round : super.getItemBackgroundId(tag);
    }
}
