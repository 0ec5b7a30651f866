/*
 * Opens HomeworkListActivity for the tapped group. The group is passed as JSON, and the bulletin's
 * text is added when the activity holds a bulletin for the group's id.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import unnamed.JsonMapper;

/**
 * A tapped group opens its homework, with its bulletin if it has one.
 */
final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final HomeworkGroupListActivity activity;

    GroupItemClickListener(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeworkGroupInfo group = activity.adapter.getItem(position);
        Intent intent = new Intent(activity, HomeworkListActivity.class);
        intent.putExtra("group_info", JsonMapper.toJson(group));
        // bulletins is keyed by group id and set by the load task. A group without a bulletin gets
        // no extra at all, not an empty one.
        HomeworkGroupBulletin bulletin = activity.bulletins.get(group.getId());
        if (bulletin != null) {
            intent.putExtra("bulletin", bulletin.getContent());
        }
        activity.startActivity(intent);
    }
}
