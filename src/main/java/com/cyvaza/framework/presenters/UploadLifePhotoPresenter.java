package com.cyvaza.framework.presenters;

import android.content.Context;

import com.cyvaza.framework.listeners.UploadLifePhotoListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.io.File;

import org.json.JSONObject;

/**
 * Uploads one life photo (UploadLifePhotoService) as the avatar upload does, to
 * Api/Userinfo/uploadPhoto with type "life", and tells its listener: the whole answer on success
 * (retcode 1), its message on a refusal, the error code when the request fails, and the end.
 */
public class UploadLifePhotoPresenter {

    public static final String TYPE_LIFE = "life";

    private final UploadLifePhotoListener listener;

    public UploadLifePhotoPresenter(UploadLifePhotoListener listener) {
        this.listener = listener;
    }

    public void uploadPhoto(Context context, File photo) {
        RequestFactory.uploadWithAgent().bind(context)
                .setDescription("上传生活照接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/uploadPhoto?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", TYPE_LIFE)
                .addFile("upload_file", photo)
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onRequestFinish() {
                        listener.onUploadFinish();
                    }

                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject answer) {
                        listener.onUploadSuccess(answer.toString());
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject answer, int err) {
                        listener.onUploadFailed(msg);
                    }

                    @Override
                    public void handleError(int code, String msg) {
                        listener.onRequestError(0, code, msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        listener.onUploadFailed(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        listener.onUploadFailed(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        listener.onUploadFailed(msg);
                    }
                });
    }
}
