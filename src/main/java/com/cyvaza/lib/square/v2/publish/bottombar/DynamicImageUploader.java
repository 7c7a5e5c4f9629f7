/*
 * Sends one picture or video file to the dynamic upload endpoint and reports the result to an
 * UploadListener. uploadFile builds an upload request with device parameters, the login token, a
 * type flag (2 for video, 1 for a picture) and the file under the "stream" part. On success the
 * listener receives the returned pid together with the caller's isVideo and isLast flags, which
 * are passed through unchanged, and the local file can then be deleted. Any other callback path
 * reports onFailure, with no pid.
 */
package com.cyvaza.lib.square.v2.publish.bottombar;

import android.content.Context;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.square.v2.publish.UploadListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.io.File;

import org.json.JSONObject;

/**
 * 功能：动态的上传器，有图片上传，也有视频上传
 */
public class DynamicImageUploader {

    /**
     * Receives one onPieceUploaded or onFailure call for each completed request; the uploader
     * keeps no count of pieces itself.
     */
    private UploadListener publishView;

    private Context context;

    public DynamicImageUploader(UploadListener publishView, Context context) {
        this.publishView = publishView;
        this.context = context;
    }

    /**
     * 上传文件
     *
     * @param filePath
     */
    public void uploadFile(final String filePath, final boolean isVideo, final boolean isLast, final boolean deleteAfterUpload) {
        RequestFactory.uploadWithAgent()
                .withContext(context)
                .setDebugTag("上传动态图片")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/uploadFile")
                .addDeviceParams()
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", String.valueOf(isVideo ? 2 : 1))
                .addFile("stream", new File(filePath))
                .withCallbackLogged(new ResponseCallback() {

                    // The pid is read from dataObj, not from the data argument; an absent pid is
                    // passed on as whatever JsonUtil.getString returns.
                    @Override
                    public void onResultData(int resultCode, String msg, JSONObject dataObj, JSONObject data) {
                        // 返回pid
                        publishView.onPieceUploaded(isVideo, isLast, JsonUtil.getString("pid", dataObj));
                        // Deletion happens only on the success path, so a failed upload leaves the
                        // local file in place; delete's boolean result is ignored.
                        if (deleteAfterUpload) {
                            // 上传之后删除本地文件
                            try {
                                File file = new File(filePath);
                                if (file.exists()) file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onResultCode(int resultCode, String msg, JSONObject dataObj, int code) {
                        publishView.onFailure();
                    }

                    @Override
                    public void showToast(String msg) {
                        publishView.onFailure();
                    }

                    @Override
                    public void showError(String msg) {
                        publishView.onFailure();
                    }

                    @Override
                    public void showFailure(String msg) {
                        publishView.onFailure();
                    }
                });
    }
}
