/*
 * Loading-aware view that receives an error message or a completion signal.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

public interface ProfileErrorView extends LoadingListener {
    void onError(String error);

    void onComplete();
}
