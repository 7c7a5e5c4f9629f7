/*
 * Deletes the logged-in account on the server and reports the outcome to a DeleteAccountView.
 * deleteAccount posts the token, the flag value and an empty pushid, and keeps the bound
 * activity's loading indicator up for the request. On success it toasts the server message and
 * then calls onDeleteSucceeded; an onAction delivery calls onDeleteFailed with the data's "msg".
 * Other message text is toasted on the activity, and result codes are ignored.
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
import com.cyvaza.libs.setting.callback.DeleteAccountView;

import org.json.JSONObject;

public class DeleteAccountPresenter {

    /**
     * May be null: both view calls check for it first, so the request still runs without a
     * listener.
     */
    private DeleteAccountView deleteAccountView;

    public DeleteAccountPresenter(DeleteAccountView deleteAccountView) {
        this.deleteAccountView = deleteAccountView;
    }

    /**
     * 注销账号（关闭用户资料）
     *
     * @param ref 以 flag 参数提交
     */
    public void deleteAccount(Activity activity, int ref) {

        // The activity must be an ABActivity, since each UI hook casts it; ref is sent as its
        // decimal string, so 2 becomes flag=2.
        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("账号注销接口（关闭用户资料）")
                .setUrl(ApiUrls.NAPI_HOST_2 + "Api/Reglogin/deleteUser?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("flag", String.valueOf(ref))
                .addParam("pushid", "")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int act, String msg, JSONObject p3, JSONObject data) {

                        // The server's message is toasted first, and only then is the view told.
                        if (getRequest() != null && getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).showMessage(msg, Toast.LENGTH_SHORT);
                        }

                        if (deleteAccountView != null) {
                            deleteAccountView.onDeleteSucceeded();
                        }
                    }

                    // Empty, so a result code produces neither a success nor a failure callback.
                    @Override
                    public void onResultCode(int act, String msg, JSONObject data, int code) {

                    }

                    @Override
                    public void onRequestStart(DownloadResult result) {
                        super.onRequestStart(result);
                        // Loading is shown here and hidden in onRequestFinish; both steps are
                        // skipped when the request or its activity is gone.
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
                        // The base handling runs first, then the failure text is read from data's
                        // "msg".
                        super.onAction(actcode, p2, data);

                        if (deleteAccountView != null) {

                            String msg = JsonUtil.getString("msg", data);
                            deleteAccountView.onDeleteFailed(msg);
                        }

                    }

                    @Override
                    public void showToast(String message) {
                        // Toast, error and failure text are all shown as short toasts on the bound
                        // activity.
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
