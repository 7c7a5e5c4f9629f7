package com.cyvaza.search.presenter;

import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.search.callback.SearchResultCallback;

/** The result page's keyword search (Api/Search/keyWordSearch): the users the keyword names, of the type rid. */
public class ResultLoader extends ResultPageLoader {

    private String rid;
    private String keyword;

    public ResultLoader(SearchResultCallback callback) {
        super(callback);
    }

    public void load(SearchResultCallback view, String rid, String keyword) {
        this.rid = rid;
        this.keyword = keyword;
        send(view);
    }

    @Override
    JYRequest request() {
        JYRequest request = post("Api/Search/keyWordSearch");
        if (rid != null) {
            request.addParam("rid", rid);
        }
        if (keyword != null) {
            request.addParam("keyword", keyword);
        }
        return request;
    }
}
