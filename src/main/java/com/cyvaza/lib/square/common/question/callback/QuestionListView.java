package com.cyvaza.lib.square.common.question.callback;

import com.cyvaza.lib.square.common.question.bean.QuestionListGroup;

import java.util.ArrayList;

/**
 * 问题列表视图接口
 */
public interface QuestionListView {

    // 显示问题列表
    void showQuestionList(ArrayList<QuestionListGroup> groups, String total, long ip);

    // 刷新列表之后
    void onRefreshFinish();

    // 显示列表的空白视图
    void showListEmpty();

}
