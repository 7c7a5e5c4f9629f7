package com.cyvaza.wish.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONObject;

/**
 * A reply to a wish (Api/Wish/reply, named by us): the wish's key, its type, where the send came
 * from (1 the reply button, 0 a send again after the user's services changed) and the text. A
 * refusal that carries "go" is the interceptor's, handed to the page with the text.
 */
public class ReplySubmitRequest {

    public <T extends Activity & ReplyPublishView> void send(final T page, String key, int type, int source, final String content) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("回复愿望")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Wish/reply?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("key", key)
                .addParam("type", String.valueOf(type))
                .addParam("source", String.valueOf(source))
                .addParam("content", content)
                .withCallbackLogged(new WishResponse(page) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        page.onPublishSuccess(msg);
                    }

                    @Override
                    void onRefused(String msg, JSONObject response) {
                        if (response != null && response.has("go")) {
                            page.onPublishInterceptor(response, content);
                        } else {
                            page.onPublishFail(msg);
                        }
                    }
                });
    }
}
