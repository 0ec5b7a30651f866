/*
 * Opens the name card editor for the group with the group id and, when a card is present, the card
 * as JSON under "name". The result returns to the info screen under request code 1.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;
import android.view.View;

/**
 * The name card cell opens the name card screen (request 1) with the current card.
 */
final class NameCardCellClickListener implements View.OnClickListener {
    final HomeworkGroupInfoActivity activity;

    NameCardCellClickListener(HomeworkGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeworkGroupNameCardActivity.class);
        intent.putExtra("group_id", activity.groupInfo.getId());
        // nameCard stays null until a load or save sets it, and while it is null no "name" extra
        // is sent.
        if (activity.nameCard != null) {
            intent.putExtra("name", activity.nameCard.writeJson());
        }
        activity.startActivityForResult(intent, 1);
    }
}
