/*
 * Runs a one-time version check as a started service. onStartCommand first applies the current
 * login state and then sends the version request with the app's version name. The response handler
 * either builds a CheckVersionResult and opens VersionUpdateActivity, or ends the check. Every
 * path, including request errors and unparsable JSON, ends in stopSelf.
 */
package com.cyvaza.libs.home.version;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import syvelio.framework.resources.ResourceUtils;
import syvelio.mage.http.HttpCallback;
import syvelio.mage.http.request.HttpRequest;
import syvelio.mage.token.TokenManager;
import syvelio.mage.utils.AppUtils;
import syvelio.mage.utils.JsonUtils;

import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.config.ServerConfig;
import com.cyvaza.libs.framework.util.AuthUtils;
import com.cyvaza.libs.home.R;
import com.cyvaza.libs.home.bean.CheckVersionResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionService extends Service {

    private static final String TAG = "CheckVersionService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before checkVersion, so the state set by AuthStateHelper is already applied when
        // the request is built.
        loadAuthState();

        checkVersion();
        // If the process is killed before stopSelf, the system restarts the service and delivers
        // the same intent again, so the check runs again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service can only be used through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 检测版本更新
     */
    private void checkVersion() {
        com.cyvaza.libs.framework.net.RequestFactory
                .createRequest().setRequestDesc("版本检测")
                .setUrl(ServerConfig.API_HOST + "mobile/get_version.php?") // 接口地址
                .bind(this)
                .addParam("version", AppUtils.getVersionName(this))

                .send(new HttpCallback() {
                    @Override
                    public boolean shouldHandleResponse(HttpRequest http, String result) {
                        return true;
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // A request error ends the check without opening any screen.
                        finishWithError(errorMsg);
                    }

                    @Override
                    public void onSuccess(HttpRequest http, String result) {
                        try {
                            JSONObject json = new JSONObject(result);

                            // 1.更新
                            // 0.不需要更新
                            int retcode = json.optInt("retcode");
                            // Any nonzero retcode, not just 1, counts as an update; a missing
                            // "retcode" is read as 0 by optInt, which means no update.
                            if (retcode != 0) {
                                CheckVersionResult result0 = new CheckVersionResult();
                                result0.setRetcode(retcode);
                                result0.setUrl(json.optString("url"));
                                result0.setVersion(json.optString("ver"));
                                result0.setContent(json.optString("content"));
                                result0.setPublishType(json.optString("publishType"));
                                result0.setSize(json.optString("size"));
                                result0.setTitle(JsonUtils.getString("title", json));
                                openUpdateActivity(result0);
                            } else {
                                finishWithoutUpdate();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not valid JSON is handled like a request error,
                            // with the localized failure text.
                            finishWithError(ResourceUtils.getString(CheckVersionService.this, R.string.jy_splash_fail_to_check_version));
                        }
                    }
                });
    }

    /**
     * 打开版本更新界面
     */
    public void openUpdateActivity(CheckVersionResult result) {
        // 检测到需要更新的版本
        Intent intent = new Intent(this, VersionUpdateActivity.class);
        intent.putExtra("version", result);
        // An activity started from a service context needs NEW_TASK, because a service has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // The service stops right after launching the screen; the update flow continues in the
        // activity.
        stopSelf();
    }

    /**
     * 当版本不需要更新的时候
     */
    public void finishWithoutUpdate() {
        stopSelf();
    }

    /**
     * 当版本检测失败
     */
    public void finishWithError(String errorMessage) {
        stopSelf();
    }

    /**
     * 读取当前用户的登录态并设置
     */
    private void loadAuthState() {
        // The token from the named store is the default; it is replaced by the user token, and
        // setAuth becomes true, only when the cached login status is 1.
        String token = TokenManager.getInstance().getStore("mage_token_store").getToken().getValue();
        boolean setAuth = false;
        if (UserInfoCache.getLoginStatus() == 1) {
            token = AuthUtils.getUserToken();
            setAuth = true;
        }

        new com.cyvaza.libs.home.auth.AuthStateHelper().apply(getApplicationContext(), setAuth, token);
    }
}
