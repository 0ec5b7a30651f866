/*
 * Wraps the handler given to setPtrHandler. When rankHandler is present it decides whether a pull
 * may start, and the refresh itself always goes to the given handler.
 */
package com.vallenix.android.uni.ui.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import unnamed.PtrRankHandler;

/**
 * The pull-to-refresh frame of a leaderboard. Once rankHandler is set, it alone decides when a
 * pull may begin (the list is at its very top); the handler given to setPtrHandler still does the
 * refresh.
 */
public class PtrRankFrameLayout extends PtrClassicFrameLayout {
    /**
     * Read on each check rather than when setPtrHandler runs, so it may be set or cleared after
     * the handler is installed.
     */
    public PtrRankHandler rankHandler;

    public PtrRankFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPtrHandler(final PtrHandler handler) {
        super.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When rankHandler is null, the wrapped handler's own check decides.
                return rankHandler != null ? rankHandler.isContentOnTop() : handler.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                handler.onRefreshBegin(frame);
            }
        });
    }
}
