/*
 * Sends a super like for one user and reports the result to a SuperLikeListener. A user whose
 * token is not valid is sent to login and no request is made. A tag 1 response is parsed for the
 * relation status and the user data in its "info" object, and these go to superLikeComplete. Every
 * other outcome is ignored, so the listener hears nothing on failure.
 */
package com.cyvaza.match.ui.match.card;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.match.ui.match.callback.SuperLikeListener;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONObject;

public class SuperLikeRequester {
    private SuperLikeListener view;

    public SuperLikeRequester(SuperLikeListener view){
        this.view = view;
    }

    /**
     * isBack goes out as "1" or "0", and page_id is a fixed value.
     */
    public void requestSuperLike(final JYCardStackFragment cardStackFragment, String uid, boolean isBack
            , String eventType, String eventId, final String platform, String srcNameId) {
        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(cardStackFragment);
            return;
        }

        RequestFactory.postWithAgent()
                .withCallback(cardStackFragment)
                .setTag("请求缘分页 超级喜欢")
                .addParam("touid", uid)
                .addParam("page_id", "product_1001")
                .addParam("platform", platform)
                .addParam("token", LoginCache.getLoginToken())
                .addParam("isback", isBack ? "1" : "0")
                .addParam("eventType", eventType)
                .addParam("eventId", eventId)
                .addParam("src_name_id", srcNameId)
                .setUrl(ApiUrls.NAPI_HOST+"Api/Relation/addSuperLike")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int tag, String message, JSONObject data, JSONObject jo) {

                        // The third callback argument, named data here, is the object
                        // parseSuperLikeResult reads.
                        if (tag == 1) {
                            parseSuperLikeResult(data);
                        }
                    }

                    // This and the three message callbacks have empty bodies, so no failure
                    // reaches the listener or the user.
                    @Override
                    public void onResultCode(int tag, String message, JSONObject jo, int code) {

                    }

                    @Override
                    public void showToast(String s) {

                    }

                    @Override
                    public void showError(String s) {

                    }

                    @Override
                    public void showFailure(String s) {

                    }
                });
    }

    /**
     * The relation status comes from "other_status", and the user comes from running the whole
     * "info" object through UserJsonUtils.
     */
    private void parseSuperLikeResult(JSONObject jo) {
        JSONObject info = JsonUtil.getJSONObject(jo, "info");
        int relationStatus = JsonUtil.getInt("other_status", info);

        JYFUser fromUser = new JYFUser();
        UserJsonUtils.parseUserJson(fromUser, info.toString());
        // show_url is set by hand after parseUserJson has run, so this value wins over any showUrl
        // that parser set.
        fromUser.showUrl = JsonUtil.getString("show_url", info);

        view.superLikeComplete(relationStatus, fromUser);
    }
}
