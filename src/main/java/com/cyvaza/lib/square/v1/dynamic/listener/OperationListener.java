/*
 * Operation result callbacks: success and notify carry a type and source, failure only a source.
 */
package com.cyvaza.lib.square.v1.dynamic.listener;

public interface OperationListener {

    /*
     * 操作成功
     */
    void onSuccess(int type, String source);

    /*
     * 异常
     */
    void onNotify(int type, String source);

    /*
     * 操作失败
     */
    void onFailure(String source);

}
