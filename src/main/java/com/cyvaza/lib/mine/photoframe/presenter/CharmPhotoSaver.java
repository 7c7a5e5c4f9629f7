/*
 * Sends the request that sets the user's charm frame, posting the frame id with the login token,
 * and reports back through a CharmFrameView. The loading indicator is shown when the request
 * starts and hidden when it ends. A result with data calls onCharmFrameSaved with the server
 * message. A result code, toast, error or failure each end in onCharmFrameDone, which takes no
 * message. Every callback checks the view for null first.
 */
package com.cyvaza.lib.mine.photoframe.presenter;

import android.app.Activity;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.network.result.DownloadResult;

import com.cyvaza.lib.mine.photoframe.view.CharmFrameView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 简述：设置魅力相框
 */
public class CharmPhotoSaver {

    private CharmFrameView view;

    private ABActivity activity;

    public CharmPhotoSaver(CharmFrameView view) {
        this.view = view;
    }

    /**
     * The view itself is bound as the request's Activity, so the CharmFrameView passed to the
     * constructor must be an Activity or the cast throws. fid is sent as its decimal string; for
     * example, 12 becomes "12".
     */
    public void saveCharmPic(ABActivity act, int fid) {
        this.activity = act;
        RequestFactory.postWithAgent()
                .bind((Activity) view)
                .setRequestDesc("设置魅力专属相框")
                .setUrl(ApiUrls.NAPI_HOST + "/Api/Userinfo/saveCharmPic?")
                .addParam("fid", String.valueOf(fid))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onRequestStart(DownloadResult downloadResult) {
                        super.onRequestStart(downloadResult);
                        if (view != null) {
                            view.needShowLoading();
                        }
                    }

                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                        if (view != null) {
                            view.needDismissLoading();
                        }
                    }

                    @Override
                    public void onResultData(int resultCode, String message, JSONObject data, JSONObject extraData) {
                        if (view != null) {
                            view.onCharmFrameSaved(message);
                        }
                    }

                    // Every outcome other than onResultData goes through onCharmFrameDone without
                    // its message, so the view learns only that the request is over, not why.
                    @Override
                    public void onResultCode(int resultCode, String message, JSONObject data, int recode) {
                        if (view != null) {
                            view.onCharmFrameDone();
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        if (view != null) {
                            view.onCharmFrameDone();
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        if (view != null) {
                            view.onCharmFrameDone();
                        }
                    }

                    @Override
                    public void showFailure(String msg) {
                        if (view != null) {
                            view.onCharmFrameDone();
                        }
                    }
                });
    }
}
