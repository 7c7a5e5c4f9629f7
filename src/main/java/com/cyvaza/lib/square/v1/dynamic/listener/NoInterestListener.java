/*
 * Callback invoked with a dynamic's id after a not-interested action succeeds.
 */
package com.cyvaza.lib.square.v1.dynamic.listener;

public interface NoInterestListener {
    public void OnNoInterestSuccess(String dynamicId);
}
