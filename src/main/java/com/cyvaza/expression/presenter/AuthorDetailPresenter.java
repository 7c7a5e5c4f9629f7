package com.cyvaza.expression.presenter;

import android.content.Context;

import com.cyvaza.expression.callback.AuthorDetailCallback;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONObject;

/**
 * 一位作者的表情包（Api/Expression/authorPacks）。
 */
public class AuthorDetailPresenter {

    private final AuthorDetailCallback callback;

    public AuthorDetailPresenter(AuthorDetailCallback callback) {
        this.callback = callback;
    }

    public void loadAuthorPackages(Context context, String author) {
        callback.needShowLoading();
        ExpressionRequest.post(context, "作者的表情包", "authorPacks", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.needDismissLoading();
                callback.addPackages(ExpressionRequest.parsePacks(data.optJSONArray("list")));
            }

            @Override
            public void onFail(String msg) {
                callback.needDismissLoading();
                callback.refreshAdapter();
            }
        }, "author", author == null ? "" : author);
    }
}
