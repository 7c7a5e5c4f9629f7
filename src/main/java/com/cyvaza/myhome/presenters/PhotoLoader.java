package com.cyvaza.myhome.presenters;

import android.app.Activity;

import com.cyvaza.framework.beans.LifePhotoBean;
import com.cyvaza.framework.listeners.PhotoLoadListener;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.myhome.cache.LifePhotoCache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** A user's life photos (Api/Userinfo/showVideoPhoto) into {@link LifePhotoCache}. */
public class PhotoLoader {

    private final PhotoLoadListener listener;

    public PhotoLoader(PhotoLoadListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity, long uid) {
        TokenPost.post(activity, "婚恋照片", ApiUrls.NAPI_HOST + "Api/Userinfo/showVideoPhoto", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                List<LifePhotoBean> photos = LifePhotoCache.getInstance().getPhotoList();
                photos.clear();
                JSONArray rows = data.optJSONArray("photo");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    LifePhotoBean photo = new LifePhotoBean();
                    photo.photoId = rows.optJSONObject(i).optString("pid");
                    photo.url = rows.optJSONObject(i).optString("photo");
                    photo.flag = "0";
                    photos.add(photo);
                }
                listener.onLoadSuccess();
            }

            @Override
            public void onFail(String msg) {
                listener.onLoadError();
            }
        }, "quid", String.valueOf(uid));
    }
}
