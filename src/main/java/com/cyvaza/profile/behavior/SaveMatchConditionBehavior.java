package com.cyvaza.profile.behavior;

import android.content.Context;

import org.json.JSONObject;

/**
 * 择偶条件页：保存条件的结果；服务端带回的动作（go）交给页面分发
 */
public interface SaveMatchConditionBehavior {

    Context getContext();

    void needShowProgress();

    void needDismissProgress();

    void onSaveResult(String result);

    void showError(String errorMsg);

    void onActionReceived(String pageStats, JSONObject obj);
}
