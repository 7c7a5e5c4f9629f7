package com.cyvaza.discover.presenter;

import com.cyvaza.discover.behavior.SignInTodayUserView;
import com.cyvaza.discover.data.SignInTodayDataManager;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取今天签到的异性的一页（Api/LoveCamp/signInToday，page 从 1 起），接在名单后面，翻到下一页；名单的人数交给页面，
 * 没有人时是 -1。
 */
public class SignInTodayUserPresenter {

    private final SignInTodayUserView view;

    public SignInTodayUserPresenter(SignInTodayUserView view) {
        this.view = view;
    }

    public void load(final SignInTodayUserView page) {
        final SignInTodayDataManager data = SignInTodayDataManager.getInstance();
        final int pageNo = data.getPageIndex();
        page.needShowLoading();
        TokenPost.post(page.getContext(), "今天签到的人", ApiUrls.NAPI_HOST + "Api/LoveCamp/signInToday",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject result) {
                        JSONArray list = result.optJSONArray("list");
                        if (pageNo == 1) {
                            data.clear();
                        }
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            UserInfo user = new UserInfo();
                            user.uid = row.optLong("uid");
                            user.nickname = row.optString("nickname");
                            user.avatarUrl = row.optString("avatar");
                            data.add(user);
                        }
                        data.setPage(pageNo + 1);
                        page.needDismissLoading();
                        page.onCountChanged(data.size() > 0 ? data.size() : -1);
                    }

                    @Override
                    public void onFail(String msg) {
                        page.needDismissLoading();
                        page.onRequestError(msg);
                    }

                    @Override
                    public void onNoAnswer(String msg) {
                        page.needDismissLoading();
                        page.onRequestError(msg);
                    }
                }, "page", String.valueOf(pageNo));
    }
}
