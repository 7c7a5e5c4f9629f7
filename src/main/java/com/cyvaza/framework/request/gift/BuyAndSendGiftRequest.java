package com.cyvaza.framework.request.gift;

import com.cyvaza.framework.beans.prop.PropBean;

/**
 * 用钻石购买一个道具（礼物）并送给对方：成功后广播 com.cyvaza.action.send.gift.success
 */
public class BuyAndSendGiftRequest extends BuyGiftRequest {

    public BuyAndSendGiftRequest(PropBean prop, String userId, int fromUPlus) {
        super(prop, userId, "", fromUPlus, "com.cyvaza.action.send.gift.success");
    }

    public BuyAndSendGiftRequest(PropBean prop, String userId, String recordId) {
        super(prop, userId, recordId, 0, "com.cyvaza.action.send.gift.success");
    }
}
