/*
 * Posts a label save for one profile record to the user-info saveLabel endpoint and reports back
 * through a SavingView. The request is bound to the given Activity. The callback's loading
 * indicator is shown at request start and dismissed at finish, and only a result code of 1
 * triggers the saved notice. Framework toast messages are shown on the Activity.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;
import android.widget.Toast;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.lib.profile.callback.SavingView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.http.beans.DownloadResult;

import org.json.JSONObject;

public class LabelSaveRequest {

    /**
     * Receives the loading and success events; the response handlers call it without a null check,
     * so it must be non-null before saveLabels runs.
     */
    private SavingView callback;

    public LabelSaveRequest(SavingView callback) {
        this.callback = callback;
    }

    /**
     * 保存标签
     *
     * @param lids     标签id
     * @param pid      资料主键id
     */
    public void saveLabels(Activity activity, String lids, String pid) {

        // The token is read from LoginCache when the request is built, so the request carries the
        // token of the current login.
        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setDebugTag("个人资料-保存标签接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/saveLabel?")
                .addParam("lids", lids)
                .addParam("pid", pid)
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    @Override
                    public void onRequestStart(DownloadResult downloadResult) {
                        super.onRequestStart(downloadResult);
                        // Paired with needDismissLoading in onRequestFinish, so for each request
                        // the callback gets show first and dismiss after.
                        callback.needShowLoading();
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        callback.needDismissLoading();
                    }

                    //保存成功。
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject response) {
                        // Any other code arriving here produces no callback, and onResultCode is
                        // empty, so those outcomes never reach the view.
                        if (resultCode == 1) {
                            callback.showSaving();
                        }
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int rank) {

                    }

                    @Override
                    public void showToast(String string) {
                        // The cast requires the bound Activity to be a MageActivity; a plain
                        // Activity would throw ClassCastException here.
                        if (activity != null) {
                            ((MageActivity) activity).showToast(string, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void showError(String string) {

                    }

                    @Override
                    public void showFailure(String string) {

                    }

                });

    }
}
