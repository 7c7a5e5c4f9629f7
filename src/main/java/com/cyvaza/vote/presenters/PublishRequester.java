package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

/**
 * 发布一个投票：标题、内容、选项（JSON 数组文本）和匿名标示，结果交给调用方的回调
 */
public class PublishRequester {

    private final ResponseCallback callback;

    public PublishRequester(ResponseCallback callback) {
        this.callback = callback;
    }

    public void publish(Context context, String title, String content, String options, int anonymous) {
        RequestFactory.postWithAgent()
                .bind(context)
                .setRequestDesc("发布投票")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Vote/publish")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("title", title)
                .addParam("content", content)
                .addParam("options", options)
                .addParam("anonymous", String.valueOf(anonymous))
                .withCallbackLogged(callback);
    }
}
