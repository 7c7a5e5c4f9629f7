package com.cyvaza.mine.presenter;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.mine.callbacks.BlackListView;
import com.cyvaza.mine.data.BlackListDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 取我的黑名单的一页（Api/Relation/getBlackList，page 从 1 起）：第一页先清空名单；取到后翻到下一页。
 */
public class BlackListPresenter {

    private final BlackListView view;

    public BlackListPresenter(BlackListView view) {
        this.view = view;
    }

    public void loadBlackList(final BlackListView page) {
        final BlackListDataManager data = BlackListDataManager.getInstance();
        final int pageNo = Math.max(1, data.getPage());
        page.needShowLoading();
        RequestFactory.postWithAgent()
                .bind(page.getContext())
                .setRequestDesc("黑名单")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/getBlackList?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(pageNo))
                .addParam("pagesize", String.valueOf(data.getPageSize()))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject result, JSONObject body) {
                        JSONArray list = result == null ? null : result.optJSONArray("list");
                        List<UserInfo> users = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            UserInfo user = new UserInfo();
                            user.uid = row.optLong("uid");
                            user.nickname = row.optString("nickname");
                            user.avatarUrl = row.optString("avatar");
                            user.age = row.optInt("age");
                            user.height = row.optInt("height");
                            user.education = row.optString("education");
                            user.income = row.optString("income");
                            user.city = row.optString("city");
                            user.housing = row.optString("housing");
                            user.fromSource = row.optString("platform");
                            users.add(user);
                        }
                        if (pageNo == 1) {
                            data.clear();
                        }
                        data.addAll(users);
                        data.setPage(pageNo + 1);
                        page.needDismissLoading();
                        page.onDataLoaded();
                        page.onDataChanged();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject result, int retCode) {
                        page.needDismissLoading();
                        page.onRequestFailed(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        page.needDismissLoading();
                        page.onRequestFailed(msg);
                    }
                });
    }
}
