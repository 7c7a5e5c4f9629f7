/*
 * Single no-argument callback invoked when something is dismissed.
 */
package com.cyvaza.lib.square.v1.dynamic.listener;

public interface DismissListener {
    void onDismiss();
}
