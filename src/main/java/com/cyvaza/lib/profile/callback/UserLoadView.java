/*
 * Loading-aware view that receives loaded JSON data, or a load error or save error message.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

import org.json.JSONObject;

public interface UserLoadView extends LoadingListener {
    void showLoadData(JSONObject data);

    void showLoadError(String error);

    void showSaveError(String error);
}
