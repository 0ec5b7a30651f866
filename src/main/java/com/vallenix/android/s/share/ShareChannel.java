/*
 * Gives the share result's channel; finished in ShareAgent converts ShareMode names to these by
 * valueOf, so names must match.
 */
package com.vallenix.android.s.share;

/**
 * Where a share went, as share results report it.
 */
public enum ShareChannel {
    WECHAT, MOMENTS, QQ, QZONE, WEIBO, OTHER
}
