/*
 * Lists the user's messages and handles taps on them; isLoginRequired returns true. onCreate sets
 * up the adapter and the tap handler and fetches /messages, parsing the body as a UserMessage
 * list. open marks an unread message read on the server and routes to the message's URL.
 */
package com.vallenix.android.s.activity.misc;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.misc.UserMessage;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.Collections;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.Config;
import unnamed.JsonMapper;
import unnamed.LocalBroadcastHelper;
import unnamed.UrlRouter;
import unnamed.UserMessageAdapter;
import unnamed.ViewId;

/**
 * My messages, newest first, unread ones marked. Opening one marks it read on the server (the
 * Me tab's badge follows) and opens its page, if it has one.
 */
public class UserMessageActivity extends BaseActivity {
    @ViewId(R.id.user_message_list)
    private ListView listView;
    @ViewId(R.id.user_message_empty)
    private TextView emptyView;
    private UserMessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new UserMessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(adapter.getItem(position));
            }
        });
        new ApiRequest(Config.getInstance().getUrl("/messages"), null) {
            @Override
            protected Object parseResponse(ApiResponse response) {
                // The body is parsed with a TypeToken so Gson knows the list's element type, which
                // a plain class literal cannot carry.
                return JsonMapper.fromJson(response.getText(), new TypeToken<List<UserMessage>>() {});
            }

            @Override
            protected void onSuccess(Object result) {
                adapter.setItems((List<UserMessage>) result);
                // The empty view is set only after the first result arrives, so the empty
                // placeholder does not show while loading.
                listView.setEmptyView(emptyView);
            }
        }.call(this);
    }

    void open(final UserMessage message) {
        // Status 1 is treated as unread: only then is the read call made, with an empty map as its
        // body.
        if (message.getStatus() == 1) {
            new ApiRequest(Config.getInstance().getUrl("/messages/" + message.getId() + "/read"), Collections.emptyMap()) {
                @Override
                protected void onSuccess(Object result) {
                    // The local status becomes 0 only after the server confirms; then the row
                    // redraws and sync.message.stat is broadcast locally.
                    message.setStatus(0);
                    adapter.notifyDataSetChanged();
                    LocalBroadcastHelper.sendBroadcast("sync.message.stat");
                }
            }.call(this);
        }
        // Routing does not wait for the read call and runs for every tapped message, unread or
        // not.
        UrlRouter.route(null, message.getUrl());
    }
}
