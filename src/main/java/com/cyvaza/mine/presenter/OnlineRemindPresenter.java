package com.cyvaza.mine.presenter;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.mine.callbacks.OnlineRemindView;
import com.cyvaza.mine.data.OnlineRemindDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 取我设了上线提醒的人的一页（Api/Relation/onlineRemindList，page 从 1 起）：第一页先清空名单，取到后翻到下一页。
 */
public class OnlineRemindPresenter {

    private final OnlineRemindView view;

    public OnlineRemindPresenter(OnlineRemindView view) {
        this.view = view;
    }

    public void loadOnlineReminds(final OnlineRemindView page) {
        final OnlineRemindDataManager data = OnlineRemindDataManager.getInstance();
        final int pageNo = Math.max(1, data.getPage());
        page.needShowLoading();
        TokenPost.post(page.getContext(), "上线提醒", ApiUrls.NAPI_HOST + "Api/Relation/onlineRemindList?",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject result, String msg) {
                        JSONArray list = result.optJSONArray("list");
                        List<UserInfo> users = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            UserInfo user = new UserInfo();
                            user.uid = row.optLong("uid");
                            user.nickname = row.optString("nickname");
                            user.avatarUrl = row.optString("avatar");
                            user.age = row.optInt("age");
                            user.height = row.optString("height");
                            user.isVip = row.optInt("isVip");
                            user.educationCode = row.optString("education");
                            user.incomeCode = row.optString("income");
                            user.residenceCode = row.optString("city");
                            user.hukouCode = row.optString("hukou");
                            user.source = row.optString("platform");
                            users.add(user);
                        }
                        if (pageNo == 1) {
                            data.clear();
                        }
                        data.addAll(users);
                        data.setPage(pageNo + 1);
                        page.needDismissLoading();
                        if (!users.isEmpty()) {
                            page.onDataLoaded();
                        }
                        page.onLoadSuccess(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        page.needDismissLoading();
                        page.onLoadFailed(msg);
                    }

                    @Override
                    public void onNoAnswer(String msg) {
                    }
                }, "page", String.valueOf(pageNo), "pageSize", "10");
    }
}
