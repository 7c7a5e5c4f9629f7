/*
 * Uploads one picture or one short video file as a multipart POST to app.php on the API host and
 * passes the id the server returns to the ActionListener. Both methods build the same request: the
 * web user-agent header, the logged-in uid and token, and action fateshipwrite. They differ only
 * in the fun value, the request description and the key read from the reply. On success the
 * listener gets a flag saying which kind was uploaded; on every failure path the activity's
 * loading view is hidden instead.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import android.widget.Toast;

import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.lib.square.v1.dynamic.listener.ActionListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserPrefs;

import java.io.File;

import org.json.JSONObject;

public class ReleaseDynamicPresenter3 {
    /**
     * Receives the uploaded id; the activity field is used separately to show messages and hide
     * the loading view.
     */
    private ActionListener publishView;
    private ReleaseDynamicActivity activity;

    public ReleaseDynamicPresenter3(ActionListener publishView, ReleaseDynamicActivity activity) {
        this.publishView = publishView;
        this.activity = activity;
    }

    /**
     * bitmapPath must name a local file, sent as the multipart part named stream. On success
     * hideLoading2 is not called here; only the listener is notified.
     */
    public void uploadImage(String bitmapPath) {
        RequestFactory.uploadWithAgent()
                .bind(activity)
                .setRequestDesc("上传动态图片")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .asMultipart()
                .addParam("uid", "" + LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "uploadpic")
                .addFile("stream", new File(bitmapPath))
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String message, JSONObject resultData, JSONObject data) {
                        // optLong yields 0 when the reply has no pid, so a missing id reaches the
                        // listener as 0; false marks this as the image result.
                        long pid = data.optLong("pid");
                        publishView.onActionResult(false, pid);
                    }

                    @Override
                    public void onResultCode(int resultCode, String message, JSONObject resultData, int code) {
                        // A non-success result code shows the server's message as a short toast
                        // before the loading view is hidden.
                        activity.showMessage(message, Toast.LENGTH_SHORT);
                        activity.hideLoading2();
                    }

                    @Override
                    public void showToast(String errorMsg) {
                        // The remaining failure callbacks ignore their message and only hide the
                        // loading view.
                        activity.hideLoading2();
                    }

                    @Override
                    public void showError(String errorMsg) {
                        activity.hideLoading2();
                    }

                    @Override
                    public void showFailure(String failureMsg) {
                        activity.hideLoading2();
                    }
                });
    }

    /**
     * Builds the same request as uploadImage with fun set to uploadvideo; bitmapPath here is the
     * local video file path.
     */
    public void uploadVideo(String bitmapPath) {
        RequestFactory.uploadWithAgent()
                .bind(activity)
                .setRequestDesc("上传动态小视频文件")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .asMultipart()
                .addParam("uid", "" + LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "uploadvideo")
                .addFile("stream", new File(bitmapPath))
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String message, JSONObject resultData, JSONObject data) {
                        // The reply carries the id under vid; true tells the listener this was the
                        // video upload, and a missing key gives 0.
                        long vid = data.optLong("vid");
                        publishView.onActionResult(true, vid);
                    }

                    @Override
                    public void onResultCode(int resultCode, String message, JSONObject resultData, int code) {
                        activity.showMessage(message, Toast.LENGTH_SHORT);
                        activity.hideLoading2();
                    }

                    @Override
                    public void showToast(String errorMsg) {
                        activity.hideLoading2();
                    }

                    @Override
                    public void showError(String errorMsg) {
                        activity.hideLoading2();
                    }

                    @Override
                    public void showFailure(String failureMsg) {
                        activity.hideLoading2();
                    }
                });
    }
}
