package com.cyvaza.lib.square.common.question.callback;

/**
 * 问题列表的计数接口
 */
public interface QuestionCountView {

    // 通知计数的变化
    void onCountChanged(int count);

}
