/*
 * Posts like actions to the relation API, either for one target or for a whole list. Both methods
 * attach the login token, the platform and the page tracking ids, then route the reply back. A
 * data reply counts as success; a result code or any of the three transport callbacks counts as
 * failure, and each passes a message along. Single likes report to the row's MapSocialHolder, and
 * batch likes report to the MapSocialActivity that sent them.
 */
package com.cyvaza.libs.mapsocial.request;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.mapsocial.MapSocialActivity;
import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;
import com.cyvaza.libs.mapsocial.holder.MapSocialHolder;
import com.cyvaza.libs.mapsocial.util.MapSocialHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 地图交友喜欢请求，
 * sendLike 是单个喜欢，sendBatchLike 是全部喜欢
 */

public class MapSocialLikeRequest {
    public static final String ADD_LIKE_URL = ApiUrls.NAPI_HOST + "Api/Relation/addLike?";
    public static final String ADD_BATCH_LIKE_URL = ApiUrls.NAPI_HOST + "Api/Relation/addBatchLike?";

    /**
     * Requires activity to implement PageSpmSource, because its page id is read through a cast;
     * the request is bound to the holder's activity, while the tracking ids come from the activity
     * argument.
     */
    public void sendLike(final MapSocialHolder holder, final String toUid, final String eventId, final ABActivity activity) {
        JYRequest request = RequestFactory
                .postWithAgent()
                .bind(holder.getActivity())
                .setRequestDesc("地图交友列表条目点击'喜欢'按钮")
                .setUrl(ADD_LIKE_URL)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", toUid)
                .addParam("eventId", eventId)
                .addParam("platform", "cyvaza")
                .addParam("page_id", ((PageSpmSource) activity).getPageId())
                .addParam("pre_page_id", activity.getPrePageId())
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"));

        // Success passes the top-level message to the holder, and every other outcome reuses
        // onMapSocialLikeFail, so the holder gets the same failure call for a server refusal and
        // for a network error.
        request.send(new ResponseCallback() {
            // 成功
            @Override
            public void onResultData(int code, String message, JSONObject data, JSONObject jsonObject) {
                holder.onMapSocialLikeSuccess(message);
            }

            // 得到错误码，直接返出message给holder，交给holder处理
            @Override
            public void onResultCode(int code, String message, JSONObject data, int code1) {
                holder.onMapSocialLikeFail(message);

            }

            @Override
            public void showToast(String message) {
                holder.onMapSocialLikeFail(message);

            }

            @Override
            public void showError(String message) {
                holder.onMapSocialLikeFail(message);

            }

            @Override
            public void showFailure(String message) {
                holder.onMapSocialLikeFail(message);

            }
        });
    }

    /**
     * touids is the list joined by MapSocialHelper.userIdsToString; src, pageid and page_id are
     * fixed values here rather than read from the activity, while pre_page_id and the entry page
     * id are looked up as in sendLike.
     */
    public void sendBatchLike(final MapSocialActivity activity, final List<MapSocialUserInfo> userInfos, final String eventId) {
        JYRequest request = RequestFactory
                .postWithAgent()
                .bind(activity)
                .setRequestDesc("地图交友点击'全部喜欢'按钮")
                .setUrl(ADD_BATCH_LIKE_URL)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touids", MapSocialHelper.userIdsToString(userInfos))
                .addParam("platform", "cyvaza")
                .addParam("src", "15")
                .addParam("pageid", "product_160102")
                .addParam("eventId", eventId)
                .addParam("page_id", "product_160102")
                .addParam("pre_page_id", activity.getPrePageId())
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"));

        request.send(new ResponseCallback() {
            @Override
            public void onResultData(int code, String message, JSONObject data, JSONObject jsonObject) {
                // The success text is the desc field of the data object, not the top-level message
                // that sendLike passes on.
                activity.onMapSocialLikeSuccess(JsonUtil.getString("desc", data));
            }

            // Result codes and all three transport error paths report failure with the framework's
            // message.
            @Override
            public void onResultCode(int code, String message, JSONObject data, int code1) {
                activity.onMapSocialLikeFail(message);
            }

            @Override
            public void showToast(String message) {
                activity.onMapSocialLikeFail(message);

            }

            @Override
            public void showError(String message) {
                activity.onMapSocialLikeFail(message);

            }

            @Override
            public void showFailure(String message) {
                activity.onMapSocialLikeFail(message);

            }
        });
    }
}
