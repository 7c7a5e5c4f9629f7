/*
 * Receives the message list with its total and ip, plus signals for a loaded ad and an empty list.
 */
package com.cyvaza.lib.square.common.question.callback;

import com.cyvaza.lib.square.common.question.bean.QuestionMsgBean;

import java.util.ArrayList;

public interface QuestionMsgView {

    // 显示留言列表
    void showMsgList(ArrayList<QuestionMsgBean> list, String total, long ip);

    // 当广告加载后
    void onAdLoaded();

    // 显示空白视图
    void showEmptyView();

}
