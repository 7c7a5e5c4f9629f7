package com.cyvaza.lib.square.common.question.callback;

// 问题操作结果回调
public interface QuestionActionView {

    // 当操作成功的回调
    void onActionSuccess(String msg);

    // 当操作失败
    void onActionFail(String msg);

}
