package com.cyvaza.truewords.activity.answer.contract;

import android.content.Context;

/**
 * 回答的发送结果：成功、后台拒绝（Failed）、网络出错（Error），各带要显示的文字
 */
public interface AnswerSendView {

    Context getContext();

    void onAnswerSuccess(String msg);

    void onAnswerFailed(String msg);

    void onAnswerError(String msg);
}
