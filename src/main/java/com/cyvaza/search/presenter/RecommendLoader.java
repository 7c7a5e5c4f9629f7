package com.cyvaza.search.presenter;

import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.search.callback.SearchResultCallback;

/** The result page's type 29: the users recommended to the asker (Api/Search/guessYouLike). */
public class RecommendLoader extends ResultPageLoader {

    public RecommendLoader(SearchResultCallback callback) {
        super(callback);
    }

    public void load(SearchResultCallback view) {
        send(view);
    }

    @Override
    JYRequest request() {
        return post("Api/Search/guessYouLike");
    }
}
