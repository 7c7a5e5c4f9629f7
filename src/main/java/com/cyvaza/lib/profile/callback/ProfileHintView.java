/*
 * Loading-aware view that displays a single hint text.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

public interface ProfileHintView extends LoadingListener {

    void showHint(String hintText);
}
