/*
 * Loading-aware callback that reports invite success with two boolean flags.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

public interface InviteView extends LoadingListener {
    void onInviteSuccess(boolean hasEtRemarkName, boolean hasEtVerifyMsg);
}
