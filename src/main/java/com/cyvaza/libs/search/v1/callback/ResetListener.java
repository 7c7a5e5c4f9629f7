/*
 * Declares one callback, onReset, with no arguments and no result.
 */
package com.cyvaza.libs.search.v1.callback;

/**
 * 重置回调
 */
public interface ResetListener {

    void onReset();

}
