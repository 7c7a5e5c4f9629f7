package com.cyvaza.myhome.presenter;

import android.app.Activity;

import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.config.GalleryState;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.callback.PhotoUploadView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import syvelio.mage.network.request.DownloadResult;

/**
 * An identify page's upload: one photo picked from the albums, sent as a certificate of the given
 * kind (the program's certificate upload, photo/http_certupload.php, kept for review), and the
 * result handed to the page.
 */
public class IdentifyUploadPresenter {

    public void upload(final Activity activity, final PhotoUploadView view, final String type) {
        GalleryState.create().setMaxCount(1).setCameraEnabled(false)
                .start(activity, R.string.jy_upload_photo, new GalleryState.Listener() {
                    @Override
                    public void onPickCompleted(ArrayList<PhotoItem> picked) {
                        if (picked != null && !picked.isEmpty()) {
                            send(activity, view, new File(picked.get(0).getPath()), type);
                        }
                    }

                    @Override
                    public void onPickCanceled() {
                    }
                }, true);
    }

    /** upload(...) under the name the education and estate identify pages call. */
    public void startUpload(Activity activity, PhotoUploadView view, String type) {
        upload(activity, view, type);
    }

    private void send(Activity activity, final PhotoUploadView view, final File file, String type) {
        RequestFactory.uploadWithAgent()
                .bind(activity)
                .setRequestDesc("上传认证照片,type=" + type)
                .setUrl(ApiUrls.API_HOST + "photo/http_certupload.php?")
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("type", type)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("public", "1")
                .addFile("upload_file", file)
                .build()
                .send(new ResponseCallback() {
                    @Override
                    public void onRequestStart(DownloadResult result) {
                        super.onRequestStart(result);
                        view.needShowProgress();
                    }

                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                        view.needDismissProgress();
                    }

                    @Override
                    public void onSuccess(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.onIdentifyImageUploaded(file, data == null ? "" : data.optString("url"));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onUploadFailed(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        view.onUploadFailed(msg);
                    }
                });
    }
}
