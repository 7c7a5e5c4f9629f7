package com.cyvaza.framework.live;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 提交直播认证（阿里实人认证）。服务端拦截时响应带 go
 */
class LiveAuthRequest {

    <T extends Activity & LiveAuthCallback> void submit(final T page, String linkPath) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("直播认证")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Live/liveAuth?")
                .addParam("link_path", linkPath == null ? "" : linkPath)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onRequestStart() {
                        page.needShowProgress();
                    }

                    @Override
                    public void onRequestFinish() {
                        page.needDismissProgress();
                    }

                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        page.onLiveAuthSuccess(msg);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject response, int errCode) {
                        if (response.has("go")) {
                            page.handleResponse(response);
                        } else {
                            page.onRequestError(msg);
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        page.onRequestError(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        page.onRequestError(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        page.onRequestError(msg);
                    }
                });
    }
}
