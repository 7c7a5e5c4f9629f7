/*
 * Runs one version check each time the service is started. It first passes the login state and a
 * user identifier to a presenter, then sends a version request whose callback receives this
 * service. Each public completion method stops the service, and launchUpdateActivity opens the
 * update screen before doing so.
 */
package com.cyvaza.desktop.version;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import syvelio.mage.token.TokenManager;
import syvelio.mage.utils.AppUtils;

import com.cyvaza.desktop.presenters.UserStatePresenter;
import com.cyvaza.framework.beans.CheckVersionResult;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.network.DownloadHelper;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.libs.framework.util.UserInfoUtils;

public class CheckVersionService extends Service {

    private static final String TAG = "CheckVersionService";

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The user state is handed over before the version request is issued.
        dispatchVersionCheck();

        requestVersionCheck();
        // If the process is killed before stopSelf runs, the system restarts the service with the
        // same intent, which repeats both steps.
        return START_REDELIVER_INTENT;
    }

    public void onCheckCancelled() {
        stopSelf();
    }

    public void onCheckError(String error) {
        stopSelf();
    }

    /**
     * 请求检查更新服务器
     */
    private void requestVersionCheck() {
        DownloadHelper.newRequest()
                .setRequestDesc("版本检测")
                .setUrl(ApiPaths.BASE_URL + "mobile/get_version.php?")
                .bind(this)
                .addParam("version", AppUtils.getVersionName(this))
                .send(new CheckVersionCallback(this));
    }

    /**
     * 按登录状态选取用户标识（未登录时用令牌），交给 presenter 处理
     */
    private void dispatchVersionCheck() {
        // The token is the default; it is replaced by the real user id only when the login status
        // is 1.
        String user_id = TokenManager.getInstance().getToken();
        boolean isLogin = false;

        int accountStatus = AccountUtils.getLoginStatus();
        if (accountStatus == 1) {
            isLogin = true;
            user_id = UserInfoUtils.getUserId();
        }

        new UserStatePresenter().update(getApplicationContext(), isLogin, user_id);
    }

    /**
     * 检查完成，拉起版本更新界面
     */
    public void launchUpdateActivity(CheckVersionResult result) {
        Intent intent = new Intent(this, VersionUpdateActivity.class);
        intent.putExtra("version", result);
        // This flag is required because a Service context has no task to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        stopSelf();
    }

}
