package com.cyvaza.lib.square.v1.dynamic.listener;

/*
 * 动态操作回调接口
 */

public interface ActionListener {

    /*
     * 动态操作
     */
    void onAction();

    /*
     * 动态操作结果
     */
    void onActionResult(boolean isPraise, long praiseCount);
}
