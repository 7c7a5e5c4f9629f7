package com.cyvaza.lib.mine.relation.contract;

/**
 * 取消关系回调
 */

public interface CancelRelationCallback {

    /**
     * 取消关系成功回调
     *
     * @param tip 提示文案
     */
    void onCancelSuccess(String tip);

    /**
     * 取消关系失败回调
     *
     * @param tip 提示文案
     */
    void onCancelFail(String tip);
}
