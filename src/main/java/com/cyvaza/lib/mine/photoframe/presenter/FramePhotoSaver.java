/*
 * Sends the request that sets the user's colorful frame, posting the frame id and login token
 * bound to the given Activity, and reports to a FrameSetView. A loading indicator is shown on
 * start and hidden on end. A result with data goes to onFrameSetSuccess, and a result code, toast,
 * error or failure goes to onFrameSetError, each with its message. The view is null-checked in
 * every callback, so a saver built with null still sends the request.
 */
package com.cyvaza.lib.mine.photoframe.presenter;

import android.app.Activity;

import syvelio.mage.network.result.DownloadResult;

import com.cyvaza.lib.mine.photoframe.view.FrameSetView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 简述：设置炫彩相框
 */
public class FramePhotoSaver {

    private FrameSetView view;

    public FramePhotoSaver(FrameSetView view) {
        this.view = view;
    }

    /**
     * Unlike the charm saver, the Activity to bind comes in as an argument rather than from the
     * view, so the view need not be an Activity. For fid 7 the form carries fid="7".
     */
    public void saveFramePic(Activity activity, int fid) {
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("设置炫彩相框")
                .setUrl(ApiUrls.NAPI_HOST + "/Api/Userinfo/saveFramePic?")
                .addParam("fid", String.valueOf(fid))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onRequestStart(DownloadResult downloadResult) {
                        super.onRequestStart(downloadResult);
                        if (null != view)
                            view.needShowLoading();
                    }

                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                        if (null != view)
                            view.needDismissLoading();
                    }

                    @Override
                    public void onResultData(int resultCode, String message, JSONObject data, JSONObject extraData) {
                        if (view != null) {
                            view.onFrameSetSuccess(message);
                        }
                    }

                    // Passes the message on so the view can show it, whereas the charm saver's
                    // equivalent callback reports no message.
                    @Override
                    public void onResultCode(int resultCode, String message, JSONObject data, int recode) {
                        if (view != null) {
                            view.onFrameSetError(message);
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        if (view != null) {
                            view.onFrameSetError(msg);
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        if (view != null) {
                            view.onFrameSetError(msg);
                        }
                    }

                    @Override
                    public void showFailure(String msg) {
                        if (view != null) {
                            view.onFrameSetError(msg);
                        }
                    }
                });
    }
}
