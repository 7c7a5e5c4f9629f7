package com.cyvaza.libs.framework.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.ToastUtil2;

import org.json.JSONObject;

/**
 * 拦截层校验: asks the server whether the user may use a paid feature (a level type). The answer's
 * next/jump (the interceptor layer, a pay page) is handled by {@link ResponseCallback}; a message
 * is shown as a toast.
 */
public class LevelPresenter {

    public void checkLevelForEvent(Activity activity, int levelType, int targetUid, String eventId) {
        send(RequestFactory.postWithAgent().getRequest(activity), levelType, targetUid, "", eventId);
    }

    public void checkLevelForEvent(Fragment fragment, int levelType, int targetUid, String eventId) {
        send(RequestFactory.postWithAgent().getRequest(fragment), levelType, targetUid, "", eventId);
    }

    public void checkLevelWithEvent(Activity activity, int levelType, String pageTag, String eventId) {
        send(RequestFactory.postWithAgent().getRequest(activity), levelType, 0, pageTag, eventId);
    }

    public void checkLevelWithEvent(Fragment fragment, int levelType, String pageTag, String eventId) {
        send(RequestFactory.postWithAgent().getRequest(fragment), levelType, 0, pageTag, eventId);
    }

    private void send(final JYRequest request, int levelType, int targetUid, String pageTag, String eventId) {
        request.setRequestDesc("拦截层校验")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Level/commonLevel?")
                .addParam("level_type", String.valueOf(levelType))
                .addParam("touid", targetUid == 0 ? "" : String.valueOf(targetUid))
                .addParam("page_tag", pageTag == null ? "" : pageTag)
                .addParam("eventId", eventId == null ? "" : eventId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject response, int errCode) {
                        showToast(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        if (request.findContext() != null && msg != null && !msg.isEmpty()) {
                            ToastUtil2.showToast(request.findContext(), msg);
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        showToast(msg);
                    }
                });
    }
}
