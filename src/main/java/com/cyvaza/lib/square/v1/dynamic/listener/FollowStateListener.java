/*
 * Reports a follow state change, with a source string and the new state.
 */
package com.cyvaza.lib.square.v1.dynamic.listener;

public interface FollowStateListener {

    /*
     * 关注状态改变
     */
    void onFollowChanged(String source, boolean isFollow);
}
