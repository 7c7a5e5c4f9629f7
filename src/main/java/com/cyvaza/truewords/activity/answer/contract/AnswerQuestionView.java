package com.cyvaza.truewords.activity.answer.contract;

import android.content.Context;

/**
 * 回答问题页：问题取到后，按用户上次的选择勾上匿名（1 匿名）
 */
public interface AnswerQuestionView {

    Context getContext();

    void setAnonymousChecked(int anonymousStatus);
}
