package com.cyvaza.mine.presenter;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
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
        TokenPost.post(page.getContext(), "黑名单", ApiUrls.NAPI_HOST + "Api/Relation/getBlackList?",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject result) {
                        // "list" is keyed by uid (as lib/mine's black list request reads it); its rows in order
                        JSONObject keyed = result.optJSONObject("list");
                        JSONArray list = keyed == null ? null : keyed.names();
                        List<UserInfo> users = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = keyed.optJSONObject(list.optString(i));
                            UserInfo user = new UserInfo();
                            user.uid = row.optLong("uid");
                            user.nickname = row.optString("nickname");
                            user.avatarUrl = row.optString("avatar");
                            user.age = row.optInt("age");
                            user.height = row.optString("height");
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
                    public void onFail(String msg) {
                        page.needDismissLoading();
                        page.onRequestFailed(msg);
                    }

                    @Override
                    public void onNoAnswer(String msg) {
                    }
                }, "page", String.valueOf(pageNo), "pagesize", String.valueOf(data.getPageSize()));
    }
}
