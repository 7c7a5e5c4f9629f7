package com.cyvaza.profile.presenters;

import android.app.Activity;

import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.behavior.VideoBookCallback;
import com.cyvaza.profile.cache.VideoBookManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a user's video books (Api/Userinfo/videoBookList, a path named by us: "list" of the types,
 * each with its "type", "count" and "items": "itemId", "name", "authors", "coverUrl", "likeCount")
 * into VideoBookManager, a title row before each type's items.
 */
public class MyVideoBookPresenter {

    private final VideoBookCallback callback;

    public MyVideoBookPresenter(VideoBookCallback callback) {
        this.callback = callback;
    }

    public void load(long uid) {
        callback.needShowLoading();
        RequestFactory.postWithAgent().bind((Activity) callback.getContext())
                .setRequestDesc("视频书单").setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/videoBookList?")
                .addParam("touid", String.valueOf(uid))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject body, JSONObject json) {
                        callback.needDismissLoading();
                        VideoBookManager rows = VideoBookManager.getInstance();
                        rows.clear();
                        JSONArray types = body == null ? null : body.optJSONArray("list");
                        for (int i = 0; types != null && i < types.length(); i++) {
                            JSONObject group = types.optJSONObject(i);
                            JSONArray items = group.optJSONArray("items");
                            if (items == null || items.length() == 0) {
                                continue;
                            }
                            VideoBook title = new VideoBook();
                            title.type = group.optInt("type");
                            title.count = group.optInt("count", items.length());
                            rows.add(title);
                            for (int j = 0; j < items.length(); j++) {
                                rows.add(parseItem(title.type, items.optJSONObject(j)));
                            }
                        }
                        if (rows.size() == 0) {
                            callback.onEmptyData();
                        } else {
                            callback.onDataLoaded();
                        }
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject body, int requestCode) {
                        callback.needDismissLoading();
                        callback.onEmptyAction();
                        callback.onEmptyData();
                    }

                    @Override
                    public void showToast(String message) {
                        callback.needDismissLoading();
                        callback.onNoNetwork();
                    }
                });
    }

    static VideoBook parseItem(int type, JSONObject item) {
        VideoBook book = new VideoBook();
        book.itemType = 1;
        book.ownerType = 1;
        book.type = type;
        book.itemId = item.optString("itemId");
        book.name = item.optString("name");
        book.coverUrl = item.optString("coverUrl");
        book.likeCount = item.optString("likeCount");
        JSONArray authors = item.optJSONArray("authors");
        book.authors = new String[authors == null ? 0 : authors.length()];
        for (int k = 0; k < book.authors.length; k++) {
            book.authors[k] = authors.optString(k);
        }
        return book;
    }
}
