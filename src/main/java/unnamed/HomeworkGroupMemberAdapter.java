/*
 * Binds each group member row to a name, an avatar and a background that sets the signed-in user's
 * row apart. A missing name card gives an empty name. A blank avatar id cancels the avatar load
 * and shows the default avatar.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.homework.HomeworkGroupMember;

public final class HomeworkGroupMemberAdapter extends BaseListAdapter<HomeworkGroupMember>
{
    public HomeworkGroupMemberAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected final View inflateConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup)
    {
        return new AvatarLabelView(context);
    }

    @Override
    protected final int getItemViewId()
    {
        return R.id.member_item;
    }

    @Override
    protected final void updateData(int i, View view)
    {
        AvatarLabelView avatarLabelView = (AvatarLabelView)view;
        HomeworkGroupMember member = getItem(i);
        if (member != null)
        {
            String name;
            if (member.getNameCard() != null)
            {
                name = member.getNameCard().getName();
            } else
            {
                name = "";
            }
            avatarLabelView.nameText.setText(name);
            String avatarId = member.getAvatarId();
            if (StringUtils.isNotBlank(avatarId))
            {
                // The default avatar resource is passed along with the URL for the image view to
                // use.
                avatarLabelView.avatar.loadImage(ImageUrls.getAvatarUrl(avatarId), R.drawable.fb_user_default_avatar, false);
            } else
            {
                avatarLabelView.avatar.cancelLoad();
                avatarLabelView.avatar.setImageResource(R.drawable.fb_user_default_avatar);
            }
            int memberId = member.getMemberId();
            // Highlight the row of the current user.
            if (memberId == AccountManager.getUserId())
            {
                avatarLabelView.getThemePlugin().applyBackgroundColor(avatarLabelView, R.color.fb_site_gray_background_normal);
            } else
            {
                avatarLabelView.getThemePlugin().applyBackgroundColor(avatarLabelView, R.color.fb_list_item_background);
            }
        }
    }
}
