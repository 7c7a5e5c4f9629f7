package com.cyvaza.wish.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.wish.bean.WishResultResponse;

import org.json.JSONObject;

/**
 * Another user's wish of a type to reply to (Api/Wish/replyWish, named by us): its text
 * ("title"), its key ("key", with which the reply is sent) and picture ("image").
 */
public class ReplyTypeRequest {

    public <T extends Activity & ReplyUpdateView> void send(final T page, final int type) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("待回复的愿望")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Wish/replyWish?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", String.valueOf(type))
                .withCallbackLogged(new WishResponse(page) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        WishResultResponse result = new WishResultResponse();
                        result.resultTitle = data.optString("title");
                        result.resultMessage = data.optString("key");
                        result.resultImageUrl = data.optString("image");
                        page.showReplyResult(type, result);
                    }
                });
    }
}
