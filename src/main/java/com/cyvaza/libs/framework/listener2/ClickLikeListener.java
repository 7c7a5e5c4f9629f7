/*
 * Receives results of a like or delete click: success with position and type, failure with a
 * message, plus the inherited loading toggles.
 */
package com.cyvaza.libs.framework.listener2;

import com.cyvaza.libs.framework.presenter.ClickLikeOrDeletePresenter;

public interface ClickLikeListener extends LoadingListener {
    // 点击操作成功
    void OnClickActionSuccess(int position, @ClickLikeOrDeletePresenter.ClickLikeType int type);

    // 点击操作失败
    void OnClickActionFail(String error);
}
