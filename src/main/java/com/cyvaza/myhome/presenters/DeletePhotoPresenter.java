package com.cyvaza.myhome.presenters;

import android.app.Activity;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.myhome.listeners.PhotoDeleteListener;
import com.cyvaza.utils.ToastUtil;

import org.json.JSONObject;

/** Deletes one of the user's life photos (Api/Userinfo/deletePhoto, type "photo"); a refusal toasts the backend's message. */
public class DeletePhotoPresenter {

    private final PhotoDeleteListener listener;

    public DeletePhotoPresenter(PhotoDeleteListener listener) {
        this.listener = listener;
    }

    public void delete(Activity activity, String pid) {
        listener.needShowProgress();
        TokenPost.post(activity, "删除婚恋照片", ApiUrls.NAPI_HOST + "Api/Userinfo/deletePhoto", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                listener.needDismissProgress();
                listener.onPhotoDeleted(msg);
            }

            @Override
            public void onFail(String msg) {
                listener.needDismissProgress();
                ToastUtil.show(msg, false);
            }
        }, "type", "photo", "pid", pid);
    }
}
