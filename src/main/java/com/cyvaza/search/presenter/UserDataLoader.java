package com.cyvaza.search.presenter;

import com.cyvaza.libs.framework.cache.JYF_AppCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.search.cache.UserSearchManager;
import com.cyvaza.search.callback.OnlineUserCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a page of the users online now (Api/Userlist/online, the asker left out) into
 * UserSearchManager: the first page replaces the list, later ones add to it, and the page moves on.
 */
public class UserDataLoader {

    private final OnlineUserCallback callback;

    public UserDataLoader(OnlineUserCallback callback) {
        this.callback = callback;
    }

    public void load(final OnlineUserCallback view) {
        final int page = UserSearchManager.getInstance().getPage();
        view.needShowLoading();
        RequestFactory.postWithAgent()
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Userlist/online")
                .addParam("token", LoginCache.getLoginToken())
                .addParam("uid", JYF_AppCache.getCurrentUid())
                .addParam("page", String.valueOf(page))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.needDismissLoading();
                        JSONArray rows = response.optJSONArray("data");
                        if (page == 1) {
                            UserSearchManager.getInstance().getList().clear();
                        }
                        if (rows == null || rows.length() == 0) {
                            view.onDataEmpty();
                            return;
                        }
                        UserSearchManager.getInstance().addPage(page, rows);
                        view.onDataReceived();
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
