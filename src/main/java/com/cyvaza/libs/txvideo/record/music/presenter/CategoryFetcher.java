/*
 * Requests the music category list from the app API and, on success, replaces the categories held
 * by the MusicKindManager singleton, then notifies the activity. The request carries the session
 * uid and token from LoginCache plus fixed m, c and a parameters. Only onResultData acts; the
 * other overridden hooks are empty, so errors and toasts from this request show nothing. A
 * response counts as a success when code is 1 and the top-level json holds a data array.
 */
package com.cyvaza.libs.txvideo.record.music.presenter;

import com.cyvaza.libs.txvideo.record.music.FUMusicSelectActivity;
import com.cyvaza.libs.txvideo.record.music.manager.MusicKindManager;
import com.cyvaza.libs.txvideo.record.music.bean.MusicCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

/**
 * 获取音乐分类的数据访问层
 */
public class CategoryFetcher {

    /**
     * Passed to withCallback and notified once categories are stored.
     */
    private FUMusicSelectActivity activity;

    public CategoryFetcher(FUMusicSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取分类数据
     */
    public void fetch() {
        RequestFactory
                .postWithAgent()
                .withCallback(activity)
                .setRequestDesc("获取音乐分类接口")
                .setUrl(ApiUrls.APP_NEW_API_URL)
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("m", "searchnew")
                .addParam("c", "live_list")
                .addParam("a", "musicCatList")
                .send(new ResponseCallback() {
                    @Override
                    public void onResultCode(int code, String message, JSONObject result, int result_code) {

                    }

                    @Override
                    public void onResultData(int code, String message, JSONObject data, JSONObject json) {
                        // 写入缓存中
                        try {

                            // 数据
                            JSONArray array = json.optJSONArray("data");
                            // The array is read from the full json, not the data argument; any
                            // other code or a missing array leaves existing categories untouched
                            // and sends no callback.
                            if (code == 1 && array != null) {
                                int length = array.length();
                                ArrayList<MusicCategory> categoryList = new ArrayList<>();
                                // Categories are fully built before the manager is cleared, so a
                                // parse failure midway keeps the previous list.
                                for (int i = 0; i < length; i++) {
                                    // getJSONObject throws if an element is not an object; the
                                    // catch below swallows it, so nothing is stored or announced.
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    MusicCategory category = new MusicCategory();
                                    // optInt and optString return their defaults for missing
                                    // fields instead of throwing.
                                    category.setId(jsonObject.optInt("id"));
                                    category.setName(jsonObject.optString("name"));
                                    categoryList.add(category);
                                }

                                // 清空数据
                                MusicKindManager.getInstance().clearCategories();
                                // 写入数据
                                MusicKindManager.getInstance().addCategories(categoryList);

                                // 回调
                                activity.onCategoriesLoaded();
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void showToast(String message) {

                    }

                    @Override
                    public void showError(String message) {

                    }

                    @Override
                    public void showFailure(String message) {

                    }
                });
    }
}
