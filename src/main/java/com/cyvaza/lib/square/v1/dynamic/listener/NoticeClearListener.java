/*
 * Single callback to clear notices; DynamicNoticeActivity empties its list and shows a tip.
 */
package com.cyvaza.lib.square.v1.dynamic.listener;

/*
 * 未读消息红点清除
 */

public interface NoticeClearListener {

    void clearNotices();
}
