package com.cyvaza.mine.presenter;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.mine.callbacks.PhotoFrameBeanView;

import org.json.JSONObject;

/** 把魅力相框 fid 设为本人的相框（Api/Userinfo/saveCharmPic）；后台拒绝时把原因给页面。 */
public class CharmPhotoFrameSavePresenter {

    private final PhotoFrameBeanView view;

    public CharmPhotoFrameSavePresenter(PhotoFrameBeanView view) {
        this.view = view;
    }

    public void saveCharmFrame(int fid) {
        view.needShowProgress();
        TokenPost.post(view.getContext(), "设置魅力专属相框", ApiUrls.NAPI_HOST + "Api/Userinfo/saveCharmPic?", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                view.needDismissProgress();
                view.onFrameSaved();
            }

            @Override
            public void onFail(String msg) {
                view.needDismissProgress();
                view.onSaveError(msg);
            }
        }, "fid", String.valueOf(fid));
    }
}
