package com.cyvaza.profile.activity;

import android.content.DialogInterface;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The own photo page's delete prompt confirmed: the photo "pid" is deleted by
 * Api/Userinfo/deletePhoto (type "photo", as the profile's photo deleter sends it); once the backend
 * kept it the page drops the photo, a refusal is shown.
 */
class PhotoDeleteListener implements DialogInterface.OnClickListener {

    static final String DELETE_URL = ApiUrls.NAPI_HOST + "Api/Userinfo/deletePhoto?";

    final MyPhotoActivity activity;
    private final String pid;

    PhotoDeleteListener(MyPhotoActivity activity, String pid) {
        this.activity = activity;
        this.pid = pid;
    }

    /** The type the deletion is sent with. */
    String type() {
        return "photo";
    }

    /** The backend kept the deletion. */
    void deleted(String pid) {
        activity.onDeleteResult(pid);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.needShowProgress();
        TokenPost.post(activity, "删除个人生活照片接口请求", DELETE_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                activity.needDismissProgress();
                activity.onFinishedLoading();
                deleted(pid);
            }

            @Override
            public void onFail(String msg) {
                activity.needDismissProgress();
                activity.onFinishedLoading();
                ToastUtils.show(msg, false);
            }
        }, "type", type(), "pid", pid);
    }
}
