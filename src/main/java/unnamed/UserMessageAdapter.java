/*
 * Binds UserMessage entries to rows that show a status dot, a title and a formatted timestamp.
 * createView inflates a row and stores its injected holder in the tag, and bindView reads the
 * holder back, so bindView needs views from createView. Theme image and colors are applied again
 * on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.misc.UserMessage;

public final class UserMessageAdapter extends BaseListAdapter<UserMessage> {
    public UserMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getItemLayoutId() {
        return R.id.item_user_message;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.view_user_message_item, viewGroup, false);
        UserMessageViewHolder viewHolder = new UserMessageViewHolder();
        ViewInjector.inject(viewHolder, view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected final void bindView(int i, View view) {
        UserMessageViewHolder viewHolder = (UserMessageViewHolder) view.getTag();
        UserMessage userMessage = getItem(i);
        // Status 1 shows the dot. Any other status makes it INVISIBLE rather than GONE, so the
        // dot's space is kept and titles line up across rows.
        viewHolder.statusIcon.setVisibility(userMessage.getStatus() == 1 ?
                View.VISIBLE : View.INVISIBLE);
        viewHolder.titleText.setText(userMessage.getTitle());
        viewHolder.timeText.setText(TimeFormatter.format(userMessage.getTimestamp()));
        // Applied on every bind, so reused rows pick up the current theme's dot image.
        ThemePlugin.getInstance().applyImage(viewHolder.statusIcon, R.drawable.red_point);
        ThemePlugin.getInstance().applyTextColor(viewHolder.titleText, R.color.text_a_3a3a3a);
        ThemePlugin.getInstance().applyTextColor(viewHolder.timeText, R.color.text_h_979797);
    }
}
