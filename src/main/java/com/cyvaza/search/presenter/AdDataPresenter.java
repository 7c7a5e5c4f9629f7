package com.cyvaza.search.presenter;

import com.cyvaza.libs.framework.cache.JYF_AppCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.search.behavior.RankingBehavior;
import com.cyvaza.search.beans.RankingBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Loads the search tab's ranking strip: the users that Api/Search/guessYouLike offers the asker. */
public class AdDataPresenter {

    private final RankingBehavior owner;

    public AdDataPresenter(RankingBehavior owner) {
        this.owner = owner;
    }

    public void load(final RankingBehavior view) {
        RequestFactory.postWithAgent()
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/guessYouLike")
                .addParam("token", LoginCache.getLoginToken())
                .addParam("uid", JYF_AppCache.getCurrentUid())
                .addParam("page", "1")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        JSONObject body = data != null ? data : response.optJSONObject("data");
                        JSONArray rows = body == null ? null : body.optJSONArray("user_data");
                        List<RankingBean> list = new ArrayList<>();
                        for (int i = 0; rows != null && i < rows.length(); i++) {
                            JSONObject row = rows.optJSONObject(i);
                            RankingBean bean = new RankingBean();
                            bean.uid = row.optLong("uid");
                            bean.name = row.optString("nickname");
                            bean.avatarUrl = row.optString("avatar");
                            bean.sex = row.optString("2");
                            bean.age = row.optString("21");
                            list.add(bean);
                        }
                        view.onListLoaded(list);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject response, int errCode) {
                    }

                    @Override
                    public void onNetworkError(String msg) {
                    }
                });
    }
}
