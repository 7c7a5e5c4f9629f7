/*
 * Reports whether a praise request succeeded or failed, and gets its loading display from
 * LoadingListener.
 */
package com.cyvaza.lib.square.common.question.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

public interface PraiseQuestionView extends LoadingListener {

    // 点赞成功
    void onDoPraiseSuccess();

    // 点赞失败
    void onDoPraiseFail();

}
