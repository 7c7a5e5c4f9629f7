package com.cyvaza.lib.square.common.question.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

/**
 * 删除界面接口
 */
public interface QuestionDeleteView extends LoadingListener {

    // 删除成功
    void onDeleteSuccess(String qid);

    // 删除失败
    void onDeleteFail(String qid);

}
