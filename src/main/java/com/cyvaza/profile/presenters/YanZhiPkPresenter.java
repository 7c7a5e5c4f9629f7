package com.cyvaza.profile.presenters;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.R;
import com.cyvaza.profile.bean.YanZhiPKBean;
import com.cyvaza.profile.behavior.YanZhiPkBehavior;
import com.cyvaza.profile.data.YanZhiPkHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import syvelio.mage.utils.JsonUtil;

/**
 * Loads the appearance PK list page by page into {@link YanZhiPkHolder} (app_new.php m=uic c=photo
 * a=listinfo, ten a page): page 1 starts with the asker's own row (its description, score and rank).
 */
public class YanZhiPkPresenter {

    private final YanZhiPkBehavior view;

    public YanZhiPkPresenter(YanZhiPkBehavior view) {
        this.view = view;
    }

    public void requestData() {
        final int page = YanZhiPkHolder.getInstance().getPage();
        view.needShowLoading();
        RequestFactory.postWithAgent()
                .bind((Activity) view)
                .setRequestDesc("颜值PK榜")
                .setUrl(ApiUrls.APP_NEW_API_URL)
                .addParam("m", "uic")
                .addParam("c", "photo")
                .addParam("a", "listinfo")
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("page", String.valueOf(page))
                .addParam("pagesize", "10")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        view.needDismissLoading();
                        onPage(page, data);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int err) {
                        view.needDismissLoading();
                        view.onNetworkError();
                    }

                    @Override
                    public void showToast(String msg) {
                        view.needDismissLoading();
                        view.onNetworkError();
                    }
                });
    }

    private void onPage(int page, JSONObject data) {
        YanZhiPkHolder holder = YanZhiPkHolder.getInstance();
        if (page == 1) {
            holder.getList().clear();
            JSONObject me = JsonUtil.getJsonObject(data, "myFace");
            YanZhiPKBean header = new YanZhiPKBean();
            header.itemType = 1;
            header.opponentName = String.valueOf(me.optInt("value"));
            header.question = String.valueOf(me.optInt("ranking"));
            header.opponentAvatar = String.format(((Activity) view).getString(R.string.jy_profile_yanzhi_pk_desc),
                    me.optString("ageGroups"), header.opponentName);
            holder.getList().add(header);
        }
        JSONArray rows = JsonUtil.getJSONArray(data, "data");
        if (rows == null || rows.length() == 0) {
            view.onNoMoreData();
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject item = rows.optJSONObject(i);
            YanZhiPKBean bean = new YanZhiPKBean();
            bean.itemType = 2;
            bean.uid = item.optLong("uid");
            bean.name = item.optString("nickName");
            bean.avatar = item.optString("avatar");
            bean.opponentName = item.optString("value");
            bean.loseCount = item.optInt("ranking");
            holder.getList().add(bean);
        }
        holder.setPage(page + 1);
        view.onDataLoaded();
    }
}
