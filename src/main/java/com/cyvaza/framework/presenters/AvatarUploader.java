package com.cyvaza.framework.presenters;

import android.app.Activity;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import java.io.File;

import org.json.JSONObject;

/**
 * Uploads the user's new avatar (the avatar layer, UploadAvatarActivity) as AvatarUploadPresenter2
 * does, to Api/Userinfo/uploadPhoto with the image's MD5 and the page it was started from, and
 * tells its listener: progress around the request, then the answer's message as a success
 * (retcode 1) or a failure (any other answer, or none).
 */
public class AvatarUploader {

    private final AvatarUploadListener listener;

    public AvatarUploader(AvatarUploadListener listener) {
        this.listener = listener;
    }

    public void upload(Activity activity, File image, String imageMd5, String pageId) {
        upload(RequestFactory.uploadWithAgent().bind(activity)
                .addParam("md5", imageMd5)
                .addParam("page_id", pageId), image, "avatar");
    }

    /** The image as the given type ("avatar", "photo") on the given upload request (bound, with its own params). */
    public void upload(JYRequest request, File image, String type) {
        request.setDescription("上传头像接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/uploadPhoto?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", type)
                .addFile("upload_file", image)
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onRequestStart() {
                        listener.needShowProgress();
                    }

                    @Override
                    public void onRequestFinish() {
                        listener.needDismissProgress();
                    }

                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject answer) {
                        listener.onUploadAvatarSuccess(msg);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject info, int bannerType) {
                        listener.onUploadAvatarFail(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        listener.onUploadAvatarFail(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        listener.onUploadAvatarFail(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        listener.onUploadAvatarFail(msg);
                    }
                });
    }
}
