package com.cyvaza.search.presenter;

import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.search.callback.SearchResultCallback;

/** The result page's type 30: the users the asker follows (Api/Relation/getMyAttention). */
public class FollowLoader extends ResultPageLoader {

    public FollowLoader(SearchResultCallback callback) {
        super(callback);
    }

    public void load(SearchResultCallback view) {
        send(view);
    }

    @Override
    JYRequest request() {
        return post("Api/Relation/getMyAttention");
    }
}
