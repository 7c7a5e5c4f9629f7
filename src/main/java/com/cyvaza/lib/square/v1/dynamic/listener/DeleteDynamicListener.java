/*
 * No-argument callback invoked once deleting a dynamic has succeeded.
 */
package com.cyvaza.lib.square.v1.dynamic.listener;

public interface DeleteDynamicListener {
    public void OnDeleteDynamicSuccess();
}
