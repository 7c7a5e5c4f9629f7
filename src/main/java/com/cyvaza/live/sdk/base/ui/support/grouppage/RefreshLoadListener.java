package com.cyvaza.live.sdk.base.ui.support.grouppage;

import org.json.JSONObject;

/**
 * A page that asks for a group's page ({@link MatchGroupPagePresenter}): the group and its kind, the
 * whole answer, or why there is none (no network, the request failed, the server refused it).
 */
public interface RefreshLoadListener {

    void onGroupPageResult(int groupId, int groupType);

    void onResponse(JSONObject jsonObject);

    void onNetError(String netError);

    void onRequestFail(int errorCode, String errorMessage);

    void onRequestError(int errorCode, String errorMessage);
}
