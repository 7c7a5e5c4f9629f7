package com.cyvaza.propsmall.request;

import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.propsmall.cache.GiftAccountManager;
import com.cyvaza.propsmall.callback.PropsListCallback;

import java.util.List;

/**
 * 礼物账户列表请求：结果存入 GiftAccountManager 后通知页面
 */
public class GiftAccountRequest {

    private final PropsListCallback callback;

    public GiftAccountRequest(PropsListCallback callback) {
        this.callback = callback;
    }

    /**
     * userId 为空时是自己的礼物账户
     */
    public void load(PropsListCallback callback, String userId, boolean fromChat, int displayMode) {
        PropAccountRequest.send(callback,
                PropAccountRequest.prepare(callback, "礼物账户", "Api/Prop/giftAccount")
                        .addParam("uid", userId == null ? "" : userId)
                        .addParam("isFromChat", fromChat ? "1" : "0")
                        .addParam("isDisplay", String.valueOf(displayMode)),
                new PropAccountRequest.Store() {
                    @Override
                    public void keep(List<PropAccountBean> accounts) {
                        GiftAccountManager.getInstance().setAccounts(accounts);
                    }
                });
    }
}
