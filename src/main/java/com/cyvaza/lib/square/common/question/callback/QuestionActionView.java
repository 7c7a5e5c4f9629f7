/*
 * Reports a question action's outcome with a message; the publish callbacks do nothing by default,
 * so implementers override only what they need.
 */
package com.cyvaza.lib.square.common.question.callback;

// 问题操作结果回调
public interface QuestionActionView {

    // 当操作成功的回调
    void onActionSuccess(String msg);

    // 当操作失败
    void onActionFail(String msg);

    // 发布成功、失败：回复栏的名字（其 onActionSuccess、onActionFail 交给它们）
    default void onPublishSuccess(String msg) {
    }

    default void onPublishFail(String msg) {
    }

}
