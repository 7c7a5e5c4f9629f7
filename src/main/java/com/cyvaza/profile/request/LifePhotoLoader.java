package com.cyvaza.profile.request;

import android.app.Activity;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.profile.behavior.LifePhotoListener;
import com.cyvaza.youplus.manager.LifePhotoManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads a user's life photos (Api/Userinfo/showVideoPhoto, photos only, as the profile's photo
 * request asks) into the open profile's photo store, then hands them on. The answer's
 * data.photo rows give each photo's pid and url ("photo").
 */
public class LifePhotoLoader {

    public static final String URL = ApiPaths.BASE_URL + "Api/Userinfo/showVideoPhoto";

    private final LifePhotoListener listener;

    public LifePhotoLoader(LifePhotoListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity, long uid, String brandId) {
        DownloadHelper.create().bindActivity(activity).setUrl(URL).setRequestDesc("生活照")
                .addParam("quid", String.valueOf(uid))
                .addParam("isphoto", "1")
                .addParam("isvideo", "0")
                .addParam("platform", "baihe")
                .addParam("brandID", brandId == null ? "" : brandId)
                .addParam("token", UserCache.getToken())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        JSONObject data;
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            data = answer.optInt("retcode") == 1 ? answer.optJSONObject("data") : null;
                        } catch (Exception e) {
                            data = null;
                        }
                        if (data == null) {
                            return;
                        }
                        ArrayList<LifePhotoBean> photos = new ArrayList<>();
                        JSONArray rows = data.optJSONArray("photo");
                        for (int i = 0; rows != null && i < rows.length(); i++) {
                            LifePhotoBean photo = new LifePhotoBean();
                            photo.photoId = rows.optJSONObject(i).optString("pid");
                            photo.url = rows.optJSONObject(i).optString("photo");
                            photo.photoUrl = photo.url;
                            photos.add(photo);
                        }
                        LifePhotoManager.getInstance().clear();
                        LifePhotoManager.getInstance().addAll(photos);
                        listener.onLifePhotosLoaded(photos);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }
}
