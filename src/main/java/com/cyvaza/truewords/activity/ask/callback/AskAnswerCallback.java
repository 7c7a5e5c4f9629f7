package com.cyvaza.truewords.activity.ask.callback;

/**
 * 提一个问题的结果：成功时后台的提示和问题编号，拒绝时的原因
 */
public interface AskAnswerCallback {

    void needShowProgress();

    void needDismissProgress();

    void onAskSuccess(String moneyMsg, String questionId);

    void onAskFailed(String message);
}
