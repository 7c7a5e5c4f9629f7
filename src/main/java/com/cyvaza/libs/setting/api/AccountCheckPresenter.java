/*
 * Asks the server whether the logged-in account may be deleted and reports the answer to an
 * AccountCheckView. checkDeleteAccount posts the token and keeps the bound activity's loading
 * indicator up from request start to finish. Success data goes to onCheckPassed with the server
 * message, and an onAction delivery goes to onCheckFailed with the "msg" read from its data.
 * Toast, error and failure text is shown on the activity instead of reaching the view, and result
 * codes are ignored.
 */
package com.cyvaza.libs.setting.api;

import android.app.Activity;
import android.widget.Toast;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.network.download.DownloadResult;
import syvelio.mage.util.JsonUtil;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.setting.callback.AccountCheckView;

import org.json.JSONObject;

public class AccountCheckPresenter {

    /**
     * Set once in the constructor; the success path calls it without a null check, so a non-null
     * view is required.
     */
    private AccountCheckView accountCheckView;

    public AccountCheckPresenter(AccountCheckView accountCheckView) {
        this.accountCheckView = accountCheckView;
    }

    /**
     * 注销账号前核验该账号是否能够注销
     *
     */
    public void checkDeleteAccount(Activity activity) {

        // The bound activity must be an ABActivity, because every UI hook below casts the
        // request's activity to it.
        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("注销账号前核验该账号是否能够注销")
                .setUrl(ApiUrls.NAPI_HOST_2 + "Api/Reglogin/deleteUserCheck?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int act, String msg, JSONObject p3, JSONObject data) {

                        // The server's msg string is passed through unchanged as the pass message.
                        accountCheckView.onCheckPassed(msg);
                    }

                    // Left empty, so a result code reaches neither the view nor a toast.
                    @Override
                    public void onResultCode(int act, String msg, JSONObject data, int code) {

                    }

                    @Override
                    public void onRequestStart(DownloadResult result) {
                        super.onRequestStart(result);
                        // Skips when the request or its activity is gone; the matching hideLoading
                        // runs in onRequestFinish.
                        if (getRequest() != null && getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).showLoading();
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        if (getRequest() != null && getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).hideLoading();
                        }

                    }

                    @Override
                    public void onAction(int actcode, JSONObject p2, JSONObject data) {
                        // The base handling runs first, then the failure text is taken from the
                        // "msg" field of data.
                        super.onAction(actcode, p2, data);

                        if (accountCheckView != null) {

                            String msg = JsonUtil.getString("msg", data);
                            accountCheckView.onCheckFailed(msg);
                        }

                    }

                    @Override
                    public void showToast(String message) {
                        // All three message hooks show a short toast on the bound activity and do
                        // nothing once it is gone.
                        if (getRequest() != null && getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).showMessage(message, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void showError(String error) {
                        if (getRequest() != null && getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).showMessage(error, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void showFailure(String failure) {
                        if (getRequest() != null && getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).showMessage(failure, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
