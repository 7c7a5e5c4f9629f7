package com.cyvaza.truewords.activity.answer;

import com.cyvaza.truewords.activity.answer.listener.SendEnableListener;

/**
 * 回答问题页的发送按钮：输入齐了才可点
 */
class AnswerQuestionPresenterImpl implements SendEnableListener {

    private final AnswerQuestionActivity page;

    AnswerQuestionPresenterImpl(AnswerQuestionActivity page) {
        this.page = page;
    }

    @Override
    public void onSendEnable(boolean enable) {
        page.sendButton.setEnabled(enable);
    }
}
