package com.cyvaza.profile.presenter.lifephoto;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.activity.UploadLifePhotoActivity;
import com.cyvaza.profile.cache.LifePhotoCache;
import com.cyvaza.utils.ToastUtils;

import syvelio.mage.utils.StringUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Uploads the upload page's life photos that are not on the server yet, one after another, as
 * the user's photos (Api/Userinfo/uploadPhoto, type photo); each uploaded one gets the page's
 * intro as its description (Api/Userinfo/saveLifeDesc, isfate when synced to the fate circle).
 * Each cell shows its state ("4" uploaded, "5" failed); once all are up the page closes.
 */
public class LifePhotoUploader {

    private final UploadLifePhotoActivity activity;
    private String intro = "";
    private boolean syncEnabled;

    private LifePhotoUploader(UploadLifePhotoActivity activity) {
        this.activity = activity;
    }

    public static LifePhotoUploader with(UploadLifePhotoActivity activity) {
        return new LifePhotoUploader(activity);
    }

    public LifePhotoUploader setIntro(String intro) {
        this.intro = intro;
        return this;
    }

    public LifePhotoUploader setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
        return this;
    }

    public void upload() {
        for (LifePhotoBean photo : LifePhotoCache.getInstance().getPhotos()) {
            if (StringUtils.isEmpty(photo.photoId) && !StringUtils.isEmpty(photo.localPath)) {
                uploadPhoto(photo);
                return;
            }
        }
        activity.finish();
    }

    private void uploadPhoto(final LifePhotoBean photo) {
        RequestFactory.uploadWithAgent()
                .bind(activity)
                .setRequestDesc("上传生活照")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/uploadPhoto?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", "photo")
                .addFile("upload_file", new File(photo.localPath))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        photo.photoId = data.optString("pid");
                        photo.url = photo.imageUrl = data.optString("url");
                        photo.auditStatus = "4";
                        activity.getPhotoAdapter().notifyDataSetChanged();
                        saveDescription(photo);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int err) {
                        failed(photo, msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        failed(photo, msg);
                    }
                });
    }

    private void saveDescription(final LifePhotoBean photo) {
        if (StringUtils.isEmpty(intro)) {
            upload();
            return;
        }
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("保存生活照描述")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/saveLifeDesc?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("photoid", photo.photoId)
                .addParam("description", intro)
                .addParam("isfate", syncEnabled ? "1" : "0")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        photo.description = intro;
                        upload();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int err) {
                        failed(photo, msg);
                    }
                });
    }

    private void failed(LifePhotoBean photo, String msg) {
        photo.auditStatus = "5";
        activity.getPhotoAdapter().notifyDataSetChanged();
        ToastUtils.show(msg, false);
    }
}
