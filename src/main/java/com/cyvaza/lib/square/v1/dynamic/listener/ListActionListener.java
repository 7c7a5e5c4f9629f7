/*
 * Two callbacks telling an implementer to show or to hide a list view.
 */
package com.cyvaza.lib.square.v1.dynamic.listener;

public interface ListActionListener {


    /*
     * 列表视图需要显示
     */
    void onShow();

    /*
     * 列表视图需要隐藏
     */
    void onHide();

}
