/*
 * Receives either the loaded question or, on failure, the result string.
 */
package com.cyvaza.lib.square.common.question.callback;

import com.cyvaza.lib.square.common.question.bean.QuestionBean;

public interface QuestionInfoView {

    // 显示问题详情
    void showQuestion(QuestionBean bean);

    // 当获取问题详情失败
    void onQuestionError(String result);

}
