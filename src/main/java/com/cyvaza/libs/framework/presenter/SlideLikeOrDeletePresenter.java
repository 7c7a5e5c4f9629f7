package com.cyvaza.libs.framework.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.listener2.UserActionListener;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONObject;

/**
 * A swipe on a user: status 1 likes (Api/Relation/addLike), status 2 passes
 * (Api/Relation/addDisLike). The listener hears the answer's relation status ("other_status" of
 * "info", 1 when the other one liked back), the user that "info" describes, the current user and
 * the status sent; a refused request reaches it as a message.
 */
public class SlideLikeOrDeletePresenter {
    public static final int STATUS_LIKE = 1;
    public static final int STATUS_DISLIKE = 2;

    private Fragment fragment;
    private Activity activity;

    public SlideLikeOrDeletePresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    public SlideLikeOrDeletePresenter(Activity activity) {
        this.activity = activity;
    }

    public void slideLike(UserActionListener listener, JYFUser user, int status, String eventId, String src) {
        slideLike(listener, user, status, false, eventId, src, "");
    }

    public void slideLike(final UserActionListener listener, final JYFUser user, final int status, boolean selected,
                          String eventId, String src, String trackJson) {
        JYRequest request = RequestFactory.postWithAgent();
        if (fragment != null) {
            request.withFragment(fragment);
        } else {
            request.bind(activity);
        }
        request.setUrl(ApiUrls.NAPI_HOST + (status == STATUS_LIKE ? "Api/Relation/addLike?" : "Api/Relation/addDisLike?"))
                .setDebugTag(status == STATUS_LIKE ? "滑动喜欢" : "滑动不喜欢")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", user.uid)
                .addParam("platform", user.platform == null ? "cyvaza" : user.platform)
                .addParam("eventId", eventId)
                .addParam("src", src)
                .addParam("selected", selected ? "1" : "0")
                .addParam("track", trackJson == null ? "" : trackJson)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject data, JSONObject origin) {
                        JSONObject info = JsonUtil.getJSONObject(data, "info");
                        JYFUser responseUser = new JYFUser();
                        if (info != null) {
                            UserJsonUtils.parseUserJson(responseUser, info.toString());
                        }
                        listener.onUserAction(info == null ? 0 : JsonUtil.getInt("other_status", info), user, responseUser, status);
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject origin, int errCode) {
                        listener.onMessage(message);
                    }
                });
    }
}
