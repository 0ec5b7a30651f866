/*
 * JSON model of the member page that MemberPageApi receives: the members in list and the paging
 * counters in pageInfo.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.json.IJsonable;

import java.util.List;

/**
 * One page of a group's members, with the paging info (totalItem: all members).
 */
public class HomeworkGroupMemberPage implements IJsonable {
    private PageInfo pageInfo;
    private List<HomeworkGroupMember> list;

    public static class PageInfo implements IJsonable {
        private int totalItem;
        private int currentPage;
        private int pageSize;

        /**
         * Only the total is exposed. currentPage and pageSize are filled from JSON but have no
         * getter.
         */
        public int getTotalItem() {
            return totalItem;
        }
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<HomeworkGroupMember> getList() {
        return list;
    }
}
