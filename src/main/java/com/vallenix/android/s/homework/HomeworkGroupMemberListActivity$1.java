package com.vallenix.android.s.homework;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of the "member_list" extra: a JSON array of members.
 */
final class HomeworkGroupMemberListActivity$1 extends TypeToken<List<HomeworkGroupMember>> {
    final HomeworkGroupMemberListActivity activity;

    HomeworkGroupMemberListActivity$1(HomeworkGroupMemberListActivity activity) {
        this.activity = activity;
    }
}
