package com.cyvaza.mine.presenter;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.mine.bean.LikeMeUserInfo;
import com.cyvaza.mine.callback.LikeListLoadCallback;
import com.cyvaza.mine.manager.WhoLikeMeDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 谁喜欢我（Api/Relation/getLikeMe，新的在前）：名单换成后台的人；没有名单（不是会员时后台只给人数）或没有人时为空。
 */
public class WhoLikeMeTask {

    private final LikeListLoadCallback view;

    public WhoLikeMeTask(LikeListLoadCallback view) {
        this.view = view;
    }

    public void load(final LikeListLoadCallback page) {
        page.needShowLoading();
        TokenPost.post(page.getContext(), "谁喜欢我", ApiUrls.NAPI_HOST + "Api/Relation/getLikeMe?",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject result) {
                        JSONArray list = result.optJSONArray("list");
                        WhoLikeMeDataManager data = WhoLikeMeDataManager.getInstance();
                        data.clear();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            LikeMeUserInfo user = new LikeMeUserInfo();
                            user.uid = row.optLong("uid");
                            user.avatarUrl = row.optString("1");
                            user.nickname = row.optString("2");
                            user.age = row.optInt("3");
                            user.height = row.optString("5");
                            user.city = row.optString("city");
                            user.likeTime = row.optLong("lookTime");
                            user.superLike = row.optInt("superLike") == 1;
                            user.likedBack = row.optInt("liked") == 1;
                            data.add(user);
                        }
                        page.needDismissLoading();
                        if (data.size() > 0) {
                            page.onDataReceived();
                        } else {
                            page.onDataEmpty();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        page.needDismissLoading();
                        page.onLoadFailed();
                    }

                    @Override
                    public void onNoAnswer(String msg) {
                    }
                }, "page", "1", "pageSize", "20");
    }
}
