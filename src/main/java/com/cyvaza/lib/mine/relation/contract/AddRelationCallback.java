package com.cyvaza.lib.mine.relation.contract;

/**
 * 添加回调
 */

public interface AddRelationCallback {

    /**
     * 添加成功回调
     *
     * @param tip 提示文案
     */
    void onAddSuccess(String tip);

    /**
     * 添加失败回调
     *
     * @param tip 提示文案
     */
    void onAddFail(String tip);
}
