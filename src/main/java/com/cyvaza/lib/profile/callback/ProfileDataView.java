/*
 * Loading-aware profile view that receives plain text, a JSON object, or a warning message.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

import org.json.JSONObject;

public interface ProfileDataView extends LoadingListener {
    void showText(String text);

    void showJson(JSONObject json);

    void showWarning(String message);
}
