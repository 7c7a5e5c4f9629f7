package com.cyvaza.framework.task.prop;

import android.app.Activity;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;


/**
 * 赠送一个道具（礼物）给用户：成功后广播 com.cyvaza.action.send.gift.success，带上这个道具
 */
public class SendPropTask {

    private final PropBean prop;
    private final String userId;
    private final String recordId;
    private final int fromUPlus;

    public SendPropTask(PropBean prop, String userId, int fromUPlus) {
        this(prop, userId, "", fromUPlus);
    }

    public SendPropTask(PropBean prop, String userId, String recordId) {
        this(prop, userId, recordId, 0);
    }

    private SendPropTask(PropBean prop, String userId, String recordId, int fromUPlus) {
        this.prop = prop;
        this.userId = userId;
        this.recordId = recordId;
        this.fromUPlus = fromUPlus;
    }

    public void send(Activity activity) {
        RequestFactory.getPostRequestWithAgent().getRequest(activity)
                .setTag("赠送道具")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Gift/singleSendGift?")
                .addParam("touid", userId)
                .addParam("pid", prop.propId)
                .addParam("cid", "1")
                .addParam("otherParams", prop.sendFrom == null ? "" : prop.sendFrom)
                .addParam("rid", recordId == null ? "" : recordId)
                .addParam("isFromUPlus", String.valueOf(fromUPlus))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new PropAnswerCallback(prop, "com.cyvaza.action.send.gift.success"));
    }
}
