/*
 * Reports the new boolean value after a state switch.
 */
package com.cyvaza.libs.framework.listener2;

/**
 * 状态切换回调
 */
public interface ToggleListener {
    void onToggle(boolean value);
}
