/*
 * Fetches another user's profile and delivers it as a JYFUser. loadUserInfo stores the context,
 * builds a fresh request bound to it, then fills and sends it. On success the response is turned
 * into a user object and passed to the callback; failure paths do nothing.
 */
package com.cyvaza.libs.im.chatdetail.input;

import android.content.Context;

import org.json.JSONObject;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.im.chatdetail.callback.UserInfoCallback;

import syvelio.mage.json.JsonUtil;

public class UserInfoLoader {
    private UserInfoCallback callback;
    private Context context;
    /**
     * Replaced on every loadUserInfo call and only filled in afterward by requestUserInfo.
     */
    private JYRequest request;

    public UserInfoLoader(UserInfoCallback callback) {
        this.callback = callback;
    }

    public void loadUserInfo(Context context, String uid, String editUid) {
        this.context = context;
        // Must run before requestUserInfo, which adds parameters to this request object.
        request = RequestFactory.postWithAgent().bindContext(context);
        requestUserInfo(uid, editUid);
    }

    /**
     * editUid is sent as the platform parameter and uid as quid.
     */
    private void requestUserInfo(String uid, String editUid) {
        request
                .setTitle("获取他人信息接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/otherInfo?")
                .addParam("quid", uid)
                .addParam("platform", editUid)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject json) {
                        // Only success results are parsed; the other four handlers leave the
                        // callback uncalled.
                        parseUserInfo(resultData);
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int errorCode) {

                    }

                    @Override
                    public void showToast(String failMsg) {

                    }

                    @Override
                    public void showError(String errorMsg) {

                    }

                    @Override
                    public void showFailure(String failure) {

                    }
                });
    }

    private void parseUserInfo(JSONObject json) {
        JYFUser updatedUser = new JYFUser();
        // uid comes from the top level of the response, and the remaining fields come from the
        // nested "userinfo" object. That object is serialized to a string and merged into the same
        // user by parseUserJson.
        updatedUser.uid = JsonUtil.getString("uid", json);
        updatedUser = UserJsonUtils.parseUserJson(updatedUser, JsonUtil.getJsonObject(json, "userinfo").toString());
        // With no callback set, the parsed user is built and then discarded.
        if (null != callback) {
            callback.onUserInfoLoaded(updatedUser);
        }
    }
}
