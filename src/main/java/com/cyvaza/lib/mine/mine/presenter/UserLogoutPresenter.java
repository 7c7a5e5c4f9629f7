/*
 * Sends the final sign-out request, with type "2", to the same sign-logout URL as
 * LogoutAttemptPresenter and shows the view's loading state while it runs. On a data result, a
 * retcode of 1 toasts the server message and then calls onLogoutSuccess; any other retcode only
 * toasts. The result-code, toast, error and failure callbacks all toast the message. logout stores
 * the fragment that showToast needs, so it must run before any message can appear.
 */
package com.cyvaza.lib.mine.mine.presenter;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.net.download.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.mine.mine.view.LogoutView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 说明：用户注销操作
 */
public class UserLogoutPresenter {

    /**
     * It may be null; the loading callbacks check it, but the success branch calls it directly.
     */
    private LogoutView view;
    /**
     * Shared with LogoutAttemptPresenter; only the type parameter tells the server which step this
     * is.
     */
    private static final String LOGOUT_URL = ApiUrls.API_HOST + "sign/signlogout.php?";
    private Activity activity;
    private Fragment fragment;

    public UserLogoutPresenter(LogoutView callBack) {
        view = callBack;
    }

    /**
     * 注销前，执行账号注销
     */
    public void logout(MageFragment fragment) {
        // showToast reads this field later from the callbacks; only a MageFragment is ever stored,
        // so its cast back holds.
        this.fragment = fragment;
        // The parameters match the attempt request except type, which is 2 here.
        RequestFactory
                .postWithAgent()
                .bind(fragment)
                .setRequestDesc("用户注销接口")
                .setUrl(LOGOUT_URL)
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("pushid", "")
                .addParam("type", "2")
                .addParam("token", LoginCache.getTokenValue())
                .addDeviceParams()
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onRequestStart(DownloadResult download) {
                        // The base callback runs first, then the loading indicator if a view is
                        // attached.
                        super.onRequestStart(download);
                        if (null != view) {
                            view.needShowLoading();
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        if (null != view) {
                            view.needDismissLoading();
                        }
                    }

                    @Override
                    public void onResultData(int code, String msg, JSONObject jsonRoot, JSONObject jsonObject) {
                        // retcode and msg come from the inner data object, not the root.
                        handleLogoutResult(jsonObject);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject jsonRoot, int errCode) {
                        // A non-success result code only shows the message; onLogoutSuccess is not
                        // called.
                        UserLogoutPresenter.this.showToast(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        UserLogoutPresenter.this.showToast(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        UserLogoutPresenter.this.showToast(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        UserLogoutPresenter.this.showToast(msg);
                    }
                });
    }

    /**
     * 注销返回结果
     */
    private void handleLogoutResult(JSONObject json) {
        int retcode = JsonUtil.getInt("retcode", json);
        String msg = JsonUtil.getString("msg", json);
        // On success the message is toasted before onLogoutSuccess, so the toast is requested
        // while the fragment is still in place.
        if (retcode == 1) {
            showToast(msg);
            view.onLogoutSuccess();
        } else {
            showToast(msg);
        }
    }

    private void showToast(String msg) {
        // Messages go through the fragment stored by logout; with neither fragment nor activity
        // stored, nothing is shown.
        if (null != fragment) {
            ((MageFragment) fragment).showToast(msg, Toast.LENGTH_SHORT);
        } else if (null != activity) {
            ((MageActivity) activity).showToast(msg, Toast.LENGTH_SHORT);
        }
    }
}
