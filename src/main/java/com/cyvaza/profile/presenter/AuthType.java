package com.cyvaza.profile.presenter;

import android.app.Activity;

import com.cyvaza.lib.profile.request.CertificationUploader;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.behavior.ProfileRequestCallback;
import com.cyvaza.profile.behavior.UploadPhotoBehavior;
import com.cyvaza.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Uploads a certificate photo of a type (the backend's codes, CertificationUploader's) with its
 * share state, as lib-profile's certificate upload does (photo/http_certupload.php).
 */
public class AuthType {

    public static final String TYPE_JOB_PROOF = CertificationUploader.TYPE_JOB_PROOF;
    public static final String TYPE_EDUCATION = CertificationUploader.TYPE_EDUCATION;
    public static final String TYPE_ID_CARD = CertificationUploader.typeCodeE;
    public static final String TYPE_HOUSE = CertificationUploader.TYPE_HOUSE;
    public static final String TYPE_CAR = CertificationUploader.TYPE_CAR;

    private final UploadPhotoBehavior view;
    private final ProfileRequestCallback callback;

    public AuthType(UploadPhotoBehavior view) {
        this.view = view;
        this.callback = null;
    }

    /** A page told through ProfileRequestCallback (the education page): success hands it the file sent. */
    public AuthType(ProfileRequestCallback callback) {
        this.view = null;
        this.callback = callback;
    }

    private void showProgress(boolean show) {
        if (callback != null) {
            if (show) callback.needShowProgress(); else callback.needDismissProgress();
        } else if (show) {
            view.needShowProgress();
        } else {
            view.needDismissProgress();
        }
    }

    public void upload(Activity activity, File file, String type, int isopen) {
        showProgress(true);
        RequestFactory.uploadWithAgent()
                .bind(activity)
                .setRequestDesc("上传认证请求,type=" + type)
                .setUrl(ApiUrls.API_HOST + "photo/http_certupload.php?")
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("type", type)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("public", String.valueOf(isopen))
                .addFile("upload_file", file)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        showProgress(false);
                        if (callback != null) {
                            callback.onUploadSuccess(file, msg);
                        } else {
                            view.onUploadSuccess(msg);
                        }
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int err) {
                        showProgress(false);
                        ToastUtils.show(msg, false);
                    }

                    @Override
                    public void showToast(String msg) {
                        showProgress(false);
                        ToastUtils.show(msg, false);
                    }
                });
    }
}
