/*
 * Deletes one of the logged-in user's own posts with a POST to app.php, sending the same uid,
 * token, user agent and device parameters as the comment deletion. A loading dialog on the owning
 * fragment covers the request from start to finish. The server's tips are toasted on both success
 * and rejection. The listener is notified only on success, and the deleted id is not passed to it.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import syvelio.app.base.fragments.ABFragment;
import syvelio.mage.network.beans.DownloadResult;

import com.cyvaza.lib.square.v1.dynamic.listener.DeleteDynamicListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserPrefs;

import org.json.JSONObject;

/**
 * 缘分圈-删除自己发布的某条动态
 */

public class DeleteDynamicPresenter {

    private ABFragment fragment;
    private DeleteDynamicListener callback;

    public DeleteDynamicPresenter(ABFragment fragment, DeleteDynamicListener listener) {
        this.fragment = fragment;
        this.callback = listener;
    }

    public void deleteDynamic(final String dynamicId) {
        RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setRequestDesc("删除自己发布的某条动态")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .addDeviceParams()
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "deleteoneship")
                .addParam("did", dynamicId)
                .withCallbackLogged(new ResponseCallback() {
                    // The super call keeps the base callback's start handling; the dialog then
                    // stays up until onRequestFinish closes it.
                    @Override
                    public void onRequestStart(DownloadResult downloadResult) {
                        super.onRequestStart(downloadResult);
                        fragment.showLoadingDialog();
                    }

                    // This is the only place the dialog from onRequestStart is closed, so the two
                    // hooks must stay paired.
                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        fragment.dismissLoadingDialog();
                    }

                    @Override
                    public void onResultData(int code, String tips, JSONObject json, JSONObject data) {
                        fragment.showToast(tips, 0);
                        // No id is passed on, so the caller must already know which post it asked
                        // to delete.
                        callback.OnDeleteDynamicSuccess();
                    }

                    @Override
                    public void onResultCode(int code, String tips, JSONObject json, int errorCode) {
                        fragment.showToast(tips, 0);
                    }

                    // Messages from these three hooks are not shown to the user.
                    @Override
                    public void showToast(String tips) {

                    }

                    @Override
                    public void showError(String tips) {

                    }

                    @Override
                    public void showFailure(String tips) {

                    }
                });
    }

}
