/*
 * Fetches friend-making success statistics and, when they are rich enough, adds them as an entry
 * in the shared AdvertListCache. requestMakeCount posts the login token, with the request bound to
 * a fragment. A successful response goes to handleMakeCountData, which builds a PhotoListModel
 * from the avatars and applies the thresholds. Only then does it cache the entry and tell the
 * MakeCountView through onMakeCountReady. The failure and error callbacks do nothing, so in those
 * cases nothing is cached or signalled.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.lib.square.v2.dynamicmain.b.AdvertListCache;
import com.cyvaza.lib.square.v2.dynamicmain.callback.MakeCountView;
import com.cyvaza.lib.square.v2.dynamicmain.model.PhotoItem;
import com.cyvaza.lib.square.v2.dynamicmain.model.PhotoListModel;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import syvelio.mage.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeCountPresenter {


    /**
     * May be null. handleMakeCountData checks it only before notifying, so the cache entry is
     * added either way.
     */
    private MakeCountView view;

    public MakeCountPresenter(MakeCountView view) {
        this.view = view;
    }

    public void requestMakeCount(final ABUniversalFragment fragment) {
        RequestFactory
                .postWithAgent()
                .bindFragment(fragment)
                .setRequestDesc("统计交友状态成功的接口")
                .setUrl(ApiUrls.NAPI_HOST+"Api/Userinfo/succMakeCount?")
                .addParam("token", LoginCache.getToken())
                .send(new ResponseCallback() {

                    @Override
                    public void onSuccess(int requestCode, String msg, JSONObject data, JSONObject errorData) {
                        handleMakeCountData(data);
                    }

                    @Override
                    public void onFailure(int requestCode, String toastMsg, JSONObject vipInfoData, int type) {

                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onNetworkError(String message) {

                    }

                    @Override
                    public void onServerError(String message) {


                    }
                });
    }

    /**
     * 至少有4个头像且数量不为0时，把交友统计加入列表缓存
     */
    private void handleMakeCountData(JSONObject data) {
        JSONArray avatarArray = JsonUtil.getJSONArray(data, "avatarData");
        ArrayList<PhotoItem> arrayList = new ArrayList<>();
        // An avatar entry that is not a JSON object is logged and skipped, so malformed entries
        // lower the number that the four-avatar check below sees.
        for (int i = 0; i < avatarArray.length(); i++) {
            try {
                JSONObject item = avatarArray.getJSONObject(i);
                PhotoItem photoItem = new PhotoItem();
                photoItem.url = JsonUtil.getString("avatar", item);
                // The photo title carries the entry's "time" text.
                photoItem.title = JsonUtil.getString("time", item);
                arrayList.add(photoItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int count = JsonUtil.getInt("count", data);
        // The response's "jump" value is kept as the model's nextCursor.
        String nextCursor = JsonUtil.getString("jump", data);
        PhotoListModel photoListModel = new PhotoListModel();
        photoListModel.total = count;
        photoListModel.photos = new ArrayList<>();
        photoListModel.photos.addAll(arrayList);
        photoListModel.nextCursor = nextCursor;

        // Three early exits leave both the cache and the view untouched: no avatars, a count of 0,
        // or fewer than 4 avatars. For example, 3 avatars with count 12 are dropped, and 5 avatars
        // with count 0 are dropped too, while 4 avatars with count 1 get through.
        if (arrayList.size() == 0) {
            return;
        }
        if (count == 0) {
            return;
        }
        if (arrayList.size() < 4) {
            return;
        }
        NSquareDynamicModel squareDynamicModel = new NSquareDynamicModel();
        // The entry is marked type 0 and carries the photo model in makeCountModel; its other
        // fields keep their defaults.
        squareDynamicModel.type = 0;
        squareDynamicModel.makeCountModel = photoListModel;
        AdvertListCache.getInstance().add(squareDynamicModel);
        if (view != null) {
            view.onMakeCountReady();
        }

    }


}
