/*
 * Receives reply groups with message, ip and score values; showReplyLoading and hideReplyLoading
 * come before and after the load.
 */
package com.cyvaza.lib.square.common.question.callback;

import com.cyvaza.lib.square.common.question.bean.ReplyListGroup;

import java.util.ArrayList;

public interface ReplyListView {

    // 显示加载等待对话框
    void showReplyLoading();

    // 显示回复列表
    void showReplyList(ArrayList<ReplyListGroup> groups, String msg, long ip, int score);

    // 关闭加载框
    void hideReplyLoading();

}
