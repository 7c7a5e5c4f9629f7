/*
 * Receives the reply result as one message, and gets its loading display from LoadingListener.
 */
package com.cyvaza.lib.square.common.question.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

public interface ReplyQuestionView extends LoadingListener {

    // 回答本问题之后的结果
    void onReplyResult(String msg);

}
