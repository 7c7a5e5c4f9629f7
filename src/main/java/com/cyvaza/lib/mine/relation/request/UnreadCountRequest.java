package com.cyvaza.lib.mine.relation.request;

import android.app.Activity;

import com.cyvaza.lib.mine.relation.contract.BadgeCountView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONObject;

/**
 * How many of a relation the user has not seen yet (type 1: who liked the user, 3: who visited),
 * for the tab's badge.
 */
public class UnreadCountRequest {

    private final BadgeCountView view;

    public UnreadCountRequest(BadgeCountView view) {
        this.view = view;
    }

    public void requestUnreadCount(Activity activity, int type) {
        RequestFactory.create()
                .bindActivity(activity)
                .setRequestDesc("关系未读数量")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/getUnreadCount?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", String.valueOf(type))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject result, JSONObject userPlatform) {
                        view.updateCount(JsonUtil.getInt("count", result));
                    }
                });
    }
}
