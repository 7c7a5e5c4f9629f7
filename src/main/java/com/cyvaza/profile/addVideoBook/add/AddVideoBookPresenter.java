package com.cyvaza.profile.addVideoBook.add;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.addVideoBook.DoubanVideoBookBean;

import org.json.JSONObject;

/**
 * Adds a search result to the user's video books (Api/Userinfo/addVideoBook, a path named by us:
 * its "type" and "doubanId"); on success the result is marked added.
 */
public class AddVideoBookPresenter {

    private final AddVideoBookView view;

    public AddVideoBookPresenter(AddVideoBookView view) {
        this.view = view;
    }

    public void addVideoBook(Activity activity, final DoubanVideoBookBean book) {
        RequestFactory.postWithAgent().bind(activity)
                .setRequestDesc("添加书影音").setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/addVideoBook?")
                .addParam("type", String.valueOf(book.type))
                .addParam("doubanId", book.doubanId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject body, JSONObject json) {
                        book.added = true;
                        view.onAddSuccess(book, msg);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject body, int requestCode) {
                        view.onAddFailed(book, code, msg);
                    }

                    @Override
                    public void showToast(String message) {
                        view.onAddFailed(book, -1, message);
                    }
                });
    }
}
