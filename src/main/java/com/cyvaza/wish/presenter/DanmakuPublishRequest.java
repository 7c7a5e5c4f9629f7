package com.cyvaza.wish.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONObject;

/**
 * A danmaku line sent (Api/Wish/sendDanmaku, named by us); the server shows it to the wish page's
 * visitors.
 */
public class DanmakuPublishRequest {

    public <T extends Activity & DanmakuPublishView> void send(final T page, String content) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("发布弹幕")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Wish/sendDanmaku?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("content", content)
                .withCallbackLogged(new WishResponse(page) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        page.onPublishSuccess(msg);
                    }
                });
    }
}
