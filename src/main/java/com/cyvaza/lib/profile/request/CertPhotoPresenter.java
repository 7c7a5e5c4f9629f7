/*
 * Posts a request that sets whether the user's certification photo of a given type is shown, then
 * reacts to the JSON reply. Each call first stores the page template in the activity field, so the
 * response handler can show the server's msg or pass the reply to handleJson. A retcode of 1 also
 * triggers the RefreshCallback so the caller can reload its data. Two request builders exist: one
 * sends the isYou field's value and adds device parameters, the other takes isYou as an argument
 * and sends no device parameters. Both handle the reply the same way.
 */
package com.cyvaza.lib.profile.request;

import com.cyvaza.lib.profile.callback.RefreshCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 描述：认证照片Presenter
 */
public class CertPhotoPresenter {

    /**
     * Page used to show messages and handle special replies; each call overwrites it, and the
     * callback reads it when the response arrives.
     */
    private JYFActivityTemplate activity;

    /**
     * Notified only after a successful change, so the caller can reload.
     */
    private RefreshCallback callback;

    private int isYou;

    public CertPhotoPresenter(RefreshCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置认证照片是否公开
     */
    public void setCertPhotoVisible(JYFActivityTemplate activity, String type, int isVisibleValue) {
        // Stored before sending because the anonymous callback reads the page through the outer
        // instance rather than through the parameter.
        this.activity = activity;

        // The endpoint is chosen by the m, c and a parameters on the shared API URL rather than by
        // a distinct path; isShow carries isVisibleValue as decimal text, so 1 is sent as "1".
        RequestFactory.postWithAgent()
                .setDebugTag("设置认证照片是否公开")
                .createWithAgent(activity)
                .setUrl(ApiUrls.APP_NEW_API_URL)
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("m", "uic")
                .addParam("c", "photo")
                .addParam("a", "isShowCert")
                .addParam("type", type)
                .addParam("isShow", String.valueOf(isVisibleValue))
                .addParam("isyou", String.valueOf(isYou))
                .addDeviceParams()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String info, JSONObject data, JSONObject jsonObject) {
                        // retcode and msg are read from the full reply object rather than from the
                        // data part, and they select one of three outcomes.
                        int retcode = JsonUtil.getInt("retcode", jsonObject);
                        String msg = JsonUtil.getString("msg", jsonObject);
                        // Success shows the server's msg first and then asks the caller to
                        // refresh.
                        if (retcode == 1) {
                            CertPhotoPresenter.this.activity.showMessage(msg, 0);
                            callback.onRefreshData();
                        } else if (retcode == -2) {
                            CertPhotoPresenter.this.activity.handleJson(jsonObject);
                        } else {
                            CertPhotoPresenter.this.activity.showMessage(msg, 0);
                        }
                    }

                    // The code, toast, error and failure hooks do nothing here, so onResultData is
                    // the only source of visible output.
                    @Override
                    public void onResultCode(int code, String info, JSONObject data, int process) {
                    }

                    @Override
                    public void showToast(String msg) {
                    }

                    @Override
                    public void showError(String msg) {
                    }

                    @Override
                    public void showFailure(String reason) {
                    }
                });
    }

    /** setCertPhotoVisible, under the name the verified pages call: isYou as a flag. */
    public void updateShareState(JYFActivityTemplate activity, String type, int isVisibleValue, boolean isYou) {
        setCertPhotoVisible(activity, type, isVisibleValue, isYou ? 1 : 0);
    }

    /** The same request with isYou as a flag (the job proof page's call). */
    public void setCertPhotoVisible(JYFActivityTemplate activity, String type, int isVisibleValue, boolean isYou) {
        updateShareState(activity, type, isVisibleValue, isYou);
    }

    /**
     * Same request as the first builder, except that isyou comes from the argument and
     * addDeviceParams is not called.
     */
    public void setCertPhotoVisible(JYFActivityTemplate activity, String type, int isVisibleValue, int isYou) {
        this.activity = activity;

        RequestFactory.postWithAgent()
                .setDebugTag("设置认证照片是否公开")
                .createWithAgent(activity)
                .setUrl(ApiUrls.APP_NEW_API_URL)
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("m", "uic")
                .addParam("c", "photo")
                .addParam("a", "isShowCert")
                .addParam("type", type)
                .addParam("isShow", String.valueOf(isVisibleValue))
                .addParam("isyou", String.valueOf(isYou))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String info, JSONObject data, JSONObject jsonObject) {
                        // Same three-way retcode handling as the first builder: 1 shows msg and
                        // refreshes, -2 goes to handleJson, anything else shows msg.
                        int retcode = JsonUtil.getInt("retcode", jsonObject);
                        String msg = JsonUtil.getString("msg", jsonObject);
                        if (retcode == 1) {
                            CertPhotoPresenter.this.activity.showMessage(msg, 0);
                            callback.onRefreshData();
                        } else if (retcode == -2) {
                            CertPhotoPresenter.this.activity.handleJson(jsonObject);
                        } else {
                            CertPhotoPresenter.this.activity.showMessage(msg, 0);
                        }
                    }

                    @Override
                    public void onResultCode(int code, String info, JSONObject data, int process) {
                    }

                    @Override
                    public void showToast(String msg) {
                    }

                    @Override
                    public void showError(String msg) {
                    }

                    @Override
                    public void showFailure(String reason) {
                    }
                });
    }
}
