package com.cyvaza.mine.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.mine.callbacks.PhotoFrameTopView;

import org.json.JSONObject;

/** 把炫彩相框 fid 设为本人的相框（Api/Userinfo/saveFramePic）；后台拒绝时把原因给页面。 */
public class PhotoFrameApplyPresenter {

    private final PhotoFrameTopView view;

    public PhotoFrameApplyPresenter(PhotoFrameTopView view) {
        this.view = view;
    }

    public void applyPhotoFrame(Activity activity, int fid) {
        view.needShowProgress();
        TokenPost.post(activity, "设置炫彩相框", ApiUrls.NAPI_HOST + "Api/Userinfo/saveFramePic?", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                view.needDismissProgress();
                view.onSaveSuccess(msg);
            }

            @Override
            public void onFail(String msg) {
                view.needDismissProgress();
                view.onSaveError(msg);
            }
        }, "fid", String.valueOf(fid));
    }
}
