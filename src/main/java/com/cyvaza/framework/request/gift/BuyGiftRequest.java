package com.cyvaza.framework.request.gift;

import android.app.Activity;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.task.prop.PropAnswerCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;


/**
 * 用钻石购买一个道具（礼物），留在自己的道具里：成功后广播 com.cyvaza.action.buy.gift.success，
 * 带上这个道具；服务端的回复（钻石不足等）提示出来
 */
public class BuyGiftRequest {

    private final PropBean prop;
    private final String userId;
    private final String recordId;
    private final int fromUPlus;
    private final String successTag;

    public BuyGiftRequest(PropBean prop) {
        this(prop, "", "", 0, "com.cyvaza.action.buy.gift.success");
    }

    BuyGiftRequest(PropBean prop, String userId, String recordId, int fromUPlus, String successTag) {
        this.prop = prop;
        this.userId = userId;
        this.recordId = recordId;
        this.fromUPlus = fromUPlus;
        this.successTag = successTag;
    }

    public void send(Activity activity) {
        RequestFactory.getPostRequestWithAgent().getRequest(activity)
                .setTag("购买道具")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Prop/buyProp?")
                .addParam("pid", prop.propId)
                .addParam("itemId", prop.itemId == null ? "" : prop.itemId)
                .addParam("sourceId", prop.sourceId == null ? "" : prop.sourceId)
                .addParam("touid", userId == null ? "" : userId)
                .addParam("rid", recordId == null ? "" : recordId)
                .addParam("isFromUPlus", String.valueOf(fromUPlus))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new PropAnswerCallback(prop, successTag));
    }
}
