/*
 * Loading-aware callback for a successful like-back, carrying a message.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

public interface LikeBackView extends LoadingListener {
    void onDoLikeBackSuccess(String message);
}
