package com.cyvaza.mine.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.mine.bean.PhotoFrameBean;
import com.cyvaza.mine.bean.PhotoFrameTop;
import com.cyvaza.mine.callbacks.PhotoFrameView;
import com.cyvaza.mine.manager.CharmPhotoFrameDataManager;
import com.cyvaza.mine.manager.ColorfulPhotoFrameDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 取相框页的数据（Api/Userinfo/frameList）：顶部（本人、正在用的相框、按钮），炫彩相框（content）和魅力相框（charm）
 * 各放进自己的名单；正在用的相框在哪一组，那一组就记为在用。
 */
public class PhotoFrameListPresenter {

    private final PhotoFrameView view;

    public PhotoFrameListPresenter(PhotoFrameView view) {
        this.view = view;
    }

    public void loadPhotoFrames(Activity activity) {
        view.needShowLoading();
        TokenPost.post(activity, "获取相框数据", ApiUrls.NAPI_HOST + "Api/Userinfo/frameList?", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                PhotoFrameTop top = new PhotoFrameTop();
                top.nickname = data.optString("name");
                top.avatarUrl = data.optString("avatar");
                top.frameUrl = data.optString("pic");
                top.buttonText = data.optString("linkcontent");
                top.action = data.optString("go");
                top.actionUrl = data.optString("link");
                List<PhotoFrameBean> colorful = frames(data.optJSONArray("content"), top.avatarUrl);
                List<PhotoFrameBean> charm = frames(data.optJSONArray("charm"), top.avatarUrl);
                top.colorfulInUse = holds(colorful, top.frameUrl);
                top.charmInUse = holds(charm, top.frameUrl);
                ColorfulPhotoFrameDataManager.getInstance().clear();
                ColorfulPhotoFrameDataManager.getInstance().addAll(colorful);
                CharmPhotoFrameDataManager.getInstance().clear();
                CharmPhotoFrameDataManager.getInstance().addAll(charm);
                view.needDismissLoading();
                view.onFrameLoaded(top);
            }

            @Override
            public void onFail(String msg) {
                view.needDismissLoading();
                view.onLoadFailed(msg);
            }
        }, "eventId", "39.162.725");
    }

    private static List<PhotoFrameBean> frames(JSONArray array, String avatarUrl) {
        List<PhotoFrameBean> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject row = array.optJSONObject(i);
            PhotoFrameBean bean = new PhotoFrameBean();
            bean.id = row.optInt("id");
            bean.frameId = bean.id;
            bean.frameUrl = row.optString("fpic");
            bean.content = row.optString("content");
            bean.name = bean.content;
            bean.imageUrl = avatarUrl;
            bean.avatarUrl = avatarUrl;
            list.add(bean);
        }
        return list;
    }

    private static boolean holds(List<PhotoFrameBean> frames, String frameUrl) {
        for (PhotoFrameBean bean : frames) {
            if (bean.frameUrl.equals(frameUrl)) {
                return true;
            }
        }
        return false;
    }
}
