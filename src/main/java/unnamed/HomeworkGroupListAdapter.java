/*
 * Fills each homework group row with a title, owner and update text, and a count badge. Per-group
 * state is read from the owning list activity through its static accessors: selected ids,
 * bulletins by id, and counts by group. Any exception while binding a row is logged and stops
 * binding that row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.homework.HomeworkGroupBulletin;
import com.vallenix.android.s.homework.HomeworkGroupInfo;
import com.vallenix.android.s.homework.HomeworkGroupListActivity;

public final class HomeworkGroupListAdapter extends BaseListAdapter<HomeworkGroupInfo>
{
    /**
     * Source of the selected ids, bulletin map and count map read in updateData.
     */
    final HomeworkGroupListActivity activity;

    public HomeworkGroupListAdapter(HomeworkGroupListActivity homeworkGroupListActivity, Context context)
    {
        super(context);
        activity = homeworkGroupListActivity;
    }

    @Override
    protected final View inflateConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup)
    {
        // Each row is a StatisticItemView; updateData casts the row view back to it.
        return new StatisticItemView(context);
    }

    @Override
    protected final int getItemViewId()
    {
        return R.id.homework_item;
    }

    @Override
    protected final void updateData(int i, View view)
    {
        HomeworkGroupInfo item = getItem(i);
        StatisticItemView statisticItemView = (StatisticItemView) view;
        try
        {
            if (item != null && statisticItemView != null)
            {
                int id = item.getId();
                HomeworkGroupBulletin bulletin = (HomeworkGroupBulletin) HomeworkGroupListActivity.getBulletins(activity).get(id);
                // A group with no bulletin entry gets no new-bulletin prefix.
                boolean hasNewBulletin = bulletin != null ? bulletin.isNew() : false;
                String name = item.getName();
                String ownerName = item.getOwner() == null ? "" : item.getOwner().getNickName();
                long updatedTime = item.getUpdatedTime();
                // A group with no count entry counts as 0.
                Integer count = (Integer) HomeworkGroupListActivity.getGroupCountMap(activity).get(item);
                boolean deleted = item.isDeleted();
                // A selected id outranks a new bulletin, so a group with both shows only the first
                // prefix; with neither, the plain name is set.
                if (HomeworkGroupListActivity.getSelectedIds(activity).contains(id))
                {
                    statisticItemView.setHighlightedText("\u3010\u6709\u65B0\u6279\u6539\u3011", name);
                } else
                if (hasNewBulletin)
                {
                    statisticItemView.setHighlightedText("\u3010\u6709\u65B0\u516C\u544A\u3011", name);
                } else
                {
                    statisticItemView.titleText.setText(name);
                }
                String updateText;
                // A deleted group gets a fixed text whatever its time; otherwise today and
                // yesterday get fixed texts, and older times get the formatted date followed by a
                // fixed suffix.
                if (deleted)
                {
                    updateText = "\u505C\u6B62\u66F4\u65B0";
                } else
                if (TimeUtils.isToday(updatedTime))
                {
                    updateText = "\u4ECA\u5929\u66F4\u65B0";
                } else
                if (TimeUtils.isYesterday(updatedTime))
                {
                    updateText = "\u6628\u5929\u66F4\u65B0";
                } else
                {
                    updateText = TimeUtils.formatDate(updatedTime) + "\u66F4\u65B0";
                }
                // A missing owner gives an empty name, so the line then starts with a space before
                // the update text.
                statisticItemView.subtitleText.setText(ownerName + " " + updateText);
                // A count of zero hides the value text.
                if (count == null || count == 0)
                {
                    // Setting visibility in both branches keeps the badge correct whatever the row
                    // showed before.
                    statisticItemView.valueText.setVisibility(View.GONE);
                } else
                {
                    statisticItemView.valueText.setVisibility(View.VISIBLE);
                    statisticItemView.valueText.setText(String.valueOf(count));
                }
            }
        }
        catch (Exception e)
        {
            // Catching every exception means a bad item logs an error instead of breaking the
            // whole list.
            LogUtils.error(this, "", e);
        }
    }
}
