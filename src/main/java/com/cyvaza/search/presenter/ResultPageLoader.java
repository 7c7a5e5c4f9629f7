package com.cyvaza.search.presenter;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.search.cache.ResultSearchManager;
import com.cyvaza.search.callback.SearchResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A page of the search result page's users from one path (the result page's loaders): the rows are
 * the answer's data list (the first list in data), the first page replaces them, and the page moves on;
 * a data "link" ({"title": …}) goes to the bar's anchor.
 */
abstract class ResultPageLoader {

    final SearchResultCallback callback;

    ResultPageLoader(SearchResultCallback callback) {
        this.callback = callback;
    }

    /** The request for this loader's path and its own parameters. */
    abstract JYRequest request();

    void send(final SearchResultCallback view) {
        final int page = ResultSearchManager.getInstance().getPage();
        view.needShowLoading();
        request().addParam("token", LoginCache.getLoginToken())
                .addParam("page", String.valueOf(page))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.needDismissLoading();
                        JSONArray rows = firstList(data);
                        if (data.optJSONObject("link") != null) {
                            view.showBannerTitle(data.optJSONObject("link"));
                        }
                        ResultSearchManager manager = ResultSearchManager.getInstance();
                        if (page == 1) {
                            manager.getList().clear();
                        }
                        if (rows == null || rows.length() == 0) {
                            view.onDataEmpty();
                            return;
                        }
                        manager.addPage(page, rows);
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

    static JYRequest post(String path) {
        return RequestFactory.postWithAgent().setUrl(ApiUrls.NAPI2_HOST + path);
    }

    private static JSONArray firstList(JSONObject data) {
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            JSONArray list = data.optJSONArray(keys.next());
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
