/*
 * Gson TypeToken subclass. Being a subclass, it keeps the List<HomeworkGroupMember> type at
 * runtime, so the "member_list" JSON array parses into typed members.
 */
package com.vallenix.android.s.homework;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of the "member_list" extra: a JSON array of members.
 */
final class MemberListTypeToken extends TypeToken<List<HomeworkGroupMember>> {
    final HomeworkGroupMemberListActivity activity;

    MemberListTypeToken(HomeworkGroupMemberListActivity activity) {
        this.activity = activity;
    }
}
