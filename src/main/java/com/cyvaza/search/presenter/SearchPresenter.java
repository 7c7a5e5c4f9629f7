package com.cyvaza.search.presenter;

import com.cyvaza.libs.framework.cache.JYF_AppCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.search.behavior.SearchListBehavior;
import com.cyvaza.search.beans.SearchUserInfo;
import com.cyvaza.search.cache.SearchDataCache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the cache's page of the users that match the search condition (the JSON that the condition
 * page posts; empty: the asker's other sex alone) from Api/Search/standardSearch into SearchDataCache.
 */
public class SearchPresenter {

    private final SearchListBehavior owner;

    public SearchPresenter(SearchListBehavior owner) {
        this.owner = owner;
    }

    public void search(final SearchListBehavior view, String condition) {
        final int page = SearchDataCache.getInstance().getPage();
        view.needShowLoading();
        RequestFactory.postWithAgent()
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/standardSearch")
                .addParam("token", LoginCache.getLoginToken())
                .addParam("uid", JYF_AppCache.getCurrentUid())
                .addParam("condition", condition == null ? "" : condition)
                .addParam("page", String.valueOf(page))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.needDismissLoading();
                        JSONObject body = data != null ? data : response.optJSONObject("data");
                        view.onJsonLoaded(body);
                        JSONArray rows = body == null ? null : body.optJSONArray("userList");
                        if (rows == null || rows.length() == 0) {
                            if (page == 1) {
                                SearchDataCache.getInstance().clear();
                            }
                            view.onLoadEmpty();
                            return;
                        }
                        List<SearchUserInfo> users = new ArrayList<>();
                        for (int i = 0; i < rows.length(); i++) {
                            users.add(SearchUserInfo.parse(rows.optJSONObject(i)));
                        }
                        SearchDataCache.getInstance().addPage(page, users);
                        view.onExtraLoaded();
                        view.onDataLoadSuccess();
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject response, int errCode) {
                        view.needDismissLoading();
                        view.onLoadError(msg);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        view.needDismissLoading();
                        view.onLoadError(msg);
                    }
                });
    }
}
