/*
 * Declares one callback, onRetry, for listeners that retry a list.
 */
package com.cyvaza.libs.search.v1.callback;

/**
 * 列表是否滑动结束的回调
 */
public interface ListEndListener {

    void onRetry();

}
