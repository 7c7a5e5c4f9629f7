package com.cyvaza.libs.framework.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.listener2.ClickLikeListener;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.utils.JsonUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * Like or remove a user from a list row; the row hears the result through its ClickLikeListener.
 * Action 1 likes (Api/Relation/addLike), action 2 removes (Api/Relation/addDisLike); the row hears
 * the action and the answer's relation status ("other_status" of "info").
 */
public class ClickLikeOrDeletePresenter {

    /**
     * The kind of action a row's click took (the toDoType the row sends).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickLikeType {
    }

    private final ClickLikeListener listener;

    public ClickLikeOrDeletePresenter(ClickLikeListener listener) {
        this.listener = listener;
    }

    public void clickLike(Fragment fragment, String uid, String platform, int action, String eventId, String src) {
        send(RequestFactory.postWithAgent().withFragment(fragment), uid, platform, action, eventId, src);
    }

    public void clickLike(Activity activity, String uid, String platform, int action, String eventId, String src) {
        send(RequestFactory.postWithAgent().bind(activity), uid, platform, action, eventId, src);
    }

    private void send(JYRequest request, String uid, String platform, final int action, String eventId, String src) {
        listener.needShowLoading();
        request.setUrl(ApiUrls.NAPI_HOST + (action == 1 ? "Api/Relation/addLike?" : "Api/Relation/addDisLike?"))
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", uid)
                .addParam("platform", platform == null ? "cyvaza" : platform)
                .addParam("eventId", eventId)
                .addParam("src", src)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject data, JSONObject origin) {
                        listener.needDismissLoading();
                        JSONObject info = JsonUtil.getJSONObject(data, "info");
                        listener.OnClickActionSuccess(action, info == null ? 0 : JsonUtil.getInt("other_status", info));
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject origin, int errCode) {
                        listener.needDismissLoading();
                        listener.OnClickActionFail(message);
                    }
                });
    }
}
