package com.cyvaza.framework.presenters.user;

import android.app.Activity;

import com.cyvaza.framework.listeners.PhotoChangeListener;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONObject;

/** Changes the user's numbered profile fields (Api/Userinfo/updateInfo, "userinfo" their JSON). */
public class UpdateUserPresenter {

    private final PhotoChangeListener listener;

    public UpdateUserPresenter(PhotoChangeListener listener) {
        this.listener = listener;
    }

    public void update(Activity activity, JSONObject params) {
        listener.needShowProgress();
        TokenPost.post(activity, "修改资料", ApiUrls.NAPI_HOST + "Api/Userinfo/updateInfo", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                listener.needDismissProgress();
                listener.onUpdateUserBackSuccess(msg);
            }

            @Override
            public void onFail(String msg) {
                listener.needDismissProgress();
                listener.onUpdateUserBackFail(msg);
            }
        }, "userinfo", params.toString());
    }
}
