/*
 * Shows a homework group's member count in a title cell and the members' avatars below it. The
 * whole section forwards taps to a delegate. initView inflates the layout and binds titleCell and
 * avatarsView. The static renderMemberPage then fills those views from a member page and keeps the
 * page's list in members. The title count comes from the page info total, while the avatars come
 * from the page's list, so the two can differ.
 */
package com.vallenix.android.s.ui.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.s.homework.HomeworkGroupMember;
import com.vallenix.android.s.homework.HomeworkGroupMemberPage;
import com.vallenix.android.s.ui.AvatarsSectionView;
import com.vallenix.android.s.ui.SectionItemTextCell;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.HomeworkGroupMemberSectionViewDelegate;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class HomeworkGroupMemberSectionView extends FbLinearLayout {
    @ViewId(value = R.id.section_title_item)
    SectionItemTextCell titleCell;
    @ViewId(value = R.id.section_members_item)
    AvatarsSectionView avatarsView;
    /**
     * Null until setDelegate is called. While it is null, taps on the section are ignored.
     */
    HomeworkGroupMemberSectionViewDelegate delegate;
    /**
     * Holds the last non-empty list rendered. It is not cleared when a later page is null or has
     * an empty list.
     */
    public List<HomeworkGroupMember> members;

    // Shows the member count and, when there are members, their avatars
    static void renderMemberPage(HomeworkGroupMemberSectionView view, HomeworkGroupMemberPage page) {
        // A null page leaves the title, the avatars and members exactly as they were.
        if (page != null) {
            // For example, a total of 12 gives "12人". Missing page info gives an empty title, not
            // a zero count.
            view.titleCell.setContent(page.getPageInfo() != null
                    ? String.format("%d人", Integer.valueOf(page.getPageInfo().getTotalItem())) : "");
            List<HomeworkGroupMember> list = page.getList();
            // An empty or null list skips this block, so avatars shown earlier stay visible and
            // members keeps its old value.
            if (!CollectionUtils.isEmpty(list)) {
                view.members = list;
                List<String> avatarIds = new ArrayList<>();
                // One avatar id per listed member, in list order. A page whose total is 30 but
                // whose list holds 10 members shows "30人" with 10 avatars.
                for (HomeworkGroupMember member : list) {
                    avatarIds.add(member.getAvatarId());
                }
                // The avatars view is only ever made visible here, once there are members to show.
                view.avatarsView.setVisibility(View.VISIBLE);
                view.avatarsView.setAvatars(avatarIds);
            }
        }
    }

    public HomeworkGroupMemberSectionView(Context context) {
        super(context);
    }

    public HomeworkGroupMemberSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeworkGroupMemberSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet atts) {
        super.initView(context, inflater, atts);
        inflater.inflate(R.layout.view_homework_group_member_section, this);
        // The injection runs after the inflate, because the @ViewId fields refer to ids inside the
        // inflated layout.
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);
        // The listener is on the section itself, so a tap anywhere in it reports onMembersClicked.
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (HomeworkGroupMemberSectionView.this.delegate != null) {
                    HomeworkGroupMemberSectionView.this.delegate.onMembersClicked();
                }
            }
        });
    }

    public void setDelegate(HomeworkGroupMemberSectionViewDelegate delegate) {
        this.delegate = delegate;
    }
}
