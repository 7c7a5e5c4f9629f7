package com.cyvaza.mine.presenter;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.mine.R;
import com.cyvaza.mine.callbacks.ListLoadCallback;
import com.cyvaza.mine.data.ContactMeDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 谁联系过我（Api/Relation/getContacted）：有人时名单换成他们，说明是“N 个人联系过你”；没有人时是空页的话。
 */
public class ContactMePresenter {

    private final ListLoadCallback view;

    public ContactMePresenter(ListLoadCallback view) {
        this.view = view;
    }

    public void loadContactMe(final ListLoadCallback page) {
        page.needShowLoading();
        TokenPost.post(page.getContext(), "谁联系过我", ApiUrls.NAPI_HOST + "Api/Relation/getContacted?",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject result) {
                        JSONArray list = result.optJSONArray("list");
                        ContactMeDataManager data = ContactMeDataManager.getInstance();
                        data.clear();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            UserInfo user = new UserInfo();
                            user.uid = row.optLong("uid");
                            user.platform = row.optString("platform");
                            user.nickname = row.optString("nickname");
                            user.avatarUrl = row.optString("avatar");
                            user.age = row.optInt("age");
                            user.height = row.optString("height");
                            user.marriage = row.optString("marriage");
                            user.income = row.optString("income");
                            user.isFollowed = row.optInt("isFollowed") == 1;
                            user.isOnlineRemind = row.optInt("isOnlineRemind") == 1;
                            data.add(user);
                        }
                        page.needDismissLoading();
                        if (data.size() > 0) {
                            page.onDescLoaded(page.getContext().getString(R.string.jy_mine_contact_me_desc, data.size()));
                        } else {
                            page.onDataLoaded(page.getContext().getString(R.string.jy_mine_contact_me_no_data));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        page.needDismissLoading();
                        page.onRequestFailed(msg);
                    }

                    @Override
                    public void onNoAnswer(String msg) {
                    }
                }, "page", "1", "pageSize", "20");
    }
}
