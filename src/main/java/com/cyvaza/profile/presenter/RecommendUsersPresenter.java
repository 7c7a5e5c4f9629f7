package com.cyvaza.profile.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.profile.behavior.RecommendUsersBehavior;
import com.cyvaza.profile.bean.RecommendUserInfo;
import com.cyvaza.profile.data.RecommendUsersCache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks for the cache's next group of recommended users (Api/Userinfo/recommendUsers, a path named
 * by us: "page" from 1, "pageSize" a group; the users under "list", each with uid, nickname,
 * avatar, age, height and last login) and puts it in {@link RecommendUsersCache} in place of the
 * group shown; a user already matched has the match button off.
 */
public class RecommendUsersPresenter {

    public static final String RECOMMEND_URL = ApiUrls.NAPI_HOST + "Api/Userinfo/recommendUsers?";
    private static final int PAGE_SIZE = 6;

    private final RecommendUsersBehavior behavior;

    public RecommendUsersPresenter(RecommendUsersBehavior behavior) {
        this.behavior = behavior;
    }

    public void requestUsers() {
        final RecommendUsersCache cache = RecommendUsersCache.getInstance();
        behavior.needShowLoading();
        TokenPost.post(((Fragment) behavior).getActivity(), "推荐用户", RECOMMEND_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                behavior.needDismissLoading();
                JSONArray list = data.optJSONArray("list");
                cache.clear();
                if (list == null || list.length() == 0) {
                    behavior.onLoadComplete();
                    behavior.onNoData();
                    return;
                }
                for (int i = 0; i < list.length(); i++) {
                    JSONObject row = list.optJSONObject(i);
                    RecommendUserInfo user = new RecommendUserInfo();
                    user.uid = row.optLong("uid");
                    user.nickname = row.optString("nickname");
                    user.avatarUrl = row.optString("avatar");
                    user.avatar = user.avatarUrl;
                    user.age = row.optInt("age");
                    user.height = row.optInt("height");
                    user.lastLoginTime = row.optString("lastLoginTime");
                    user.visible = UserStateDao.getInstance().isMatchAvailable(user.uid);
                    cache.add(user);
                }
                cache.setPage(cache.getPage() + 1);
                behavior.onLoadComplete();
                behavior.onUsersLoaded();
            }

            @Override
            public void onFail(String msg) {
                behavior.needDismissLoading();
                behavior.onLoadComplete();
                behavior.onLoadFailed();
            }
        }, "page", String.valueOf(cache.getPage()), "pageSize", String.valueOf(PAGE_SIZE));
    }
}
