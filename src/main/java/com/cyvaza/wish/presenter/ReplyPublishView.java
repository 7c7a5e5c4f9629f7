package com.cyvaza.wish.presenter;

import org.json.JSONObject;

/**
 * The reply page's sent reply: kept, refused with a message, or held back by the server's
 * interceptor ("go"), with the reply's text as the interceptor's extra data.
 */
public interface ReplyPublishView extends WishDataView {

    void onPublishSuccess(String success);

    void onPublishFail(String failInfo);

    void onPublishInterceptor(JSONObject paramData, String extraData);
}
