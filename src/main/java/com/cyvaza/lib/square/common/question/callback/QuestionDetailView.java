/*
 * Receives question detail groups with their total and ip values; showLoading and hideLoading come
 * before and after the load.
 */
package com.cyvaza.lib.square.common.question.callback;

import com.cyvaza.lib.square.common.question.bean.QuestionDetailGroup;

import java.util.ArrayList;

public interface QuestionDetailView {

    // 显示加载对话框
    void showLoading();

    // 显示问题详情
    void showDetailGroups(ArrayList<QuestionDetailGroup> groups, String total, long ip);

    // 关闭加载对话框
    void hideLoading();

}
