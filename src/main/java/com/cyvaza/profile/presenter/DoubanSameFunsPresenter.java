package com.cyvaza.profile.presenter;

import android.app.Activity;

import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.bean.DoubanSameFunsUserInfo;
import com.cyvaza.profile.behavior.DoubanSameFunsBehavior;
import com.cyvaza.profile.cache.DoubanSameFunsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the users who also like a user's video book item (Api/Userinfo/doubanSameFuns, a path named
 * by us: "touid", "itemID", "page" from 1 and "pageSize"; the users under "list"), page after page;
 * a new page (the presenter made) starts the list anew.
 */
public class DoubanSameFunsPresenter {

    private final DoubanSameFunsBehavior behavior;
    private boolean loading;

    public DoubanSameFunsPresenter(DoubanSameFunsBehavior behavior) {
        this.behavior = behavior;
        DoubanSameFunsStore.getInstance().reset();
    }

    public void loadSameFuns(boolean isLoadMore, String toUid, String itemId) {
        DoubanSameFunsStore store = DoubanSameFunsStore.getInstance();
        if (!isLoadMore) {
            store.reset();
        }
        if (loading || !store.hasMore()) {
            return;
        }
        loading = true;
        int page = store.getCurrentPage() + 1;
        behavior.needShowLoading();
        RequestFactory.postWithAgent().bind((Activity) behavior.getContext())
                .setRequestDesc("同好列表").setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/doubanSameFuns?")
                .addParam("touid", toUid)
                .addParam("itemID", itemId)
                .addParam("page", String.valueOf(page))
                .addParam("pageSize", String.valueOf(store.getPageSize()))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject body, JSONObject json) {
                        loading = false;
                        behavior.needDismissLoading();
                        JSONArray rows = body == null ? null : body.optJSONArray("list");
                        List<DoubanSameFunsUserInfo> users = new ArrayList<>();
                        for (int i = 0; rows != null && i < rows.length(); i++) {
                            users.add(parse(rows.optJSONObject(i)));
                        }
                        store.setCurrentPage(page);
                        if (users.isEmpty()) {
                            store.setHasMore(false);
                        }
                        behavior.onDataLoaded(users);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject body, int requestCode) {
                        loading = false;
                        behavior.needDismissLoading();
                        behavior.showToast(msg);
                    }

                    @Override
                    public void showToast(String message) {
                        loading = false;
                        behavior.needDismissLoading();
                        behavior.showToast(message);
                    }
                });
    }

    static DoubanSameFunsUserInfo parse(JSONObject row) {
        DoubanSameFunsUserInfo user = new DoubanSameFunsUserInfo();
        user.uid = row.optLong("uid");
        user.name = user.nickname = row.optString("name");
        user.avatarUrl = row.optString("avatar");
        user.age = row.optInt("age");
        user.height = row.optString("height");
        user.provinceCode = row.optString("province");
        user.cityCode = row.optString("city");
        user.incomeCode = row.optString("income");
        user.marriageCode = row.optString("marriage");
        user.online = row.optInt("online");
        user.accountId = row.optString("accountId");
        user.charmLevel = row.optInt("charmLevel");
        user.matchTag = row.optString("matchTag");
        user.sesameScore = row.optInt("sesameScore", -9999);
        user.idCardAuth = auth(row.optJSONObject("idCardAuth"));
        user.educationAuth = auth(row.optJSONObject("educationAuth"));
        user.propertyAuth = auth(row.optJSONObject("propertyAuth"));
        return user;
    }

    private static AuthServiceBean auth(JSONObject json) {
        if (json == null) {
            return null;
        }
        AuthServiceBean bean = new AuthServiceBean();
        bean.status = json.optInt("status");
        return bean;
    }
}
