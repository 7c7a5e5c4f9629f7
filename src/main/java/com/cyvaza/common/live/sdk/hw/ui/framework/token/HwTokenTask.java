package com.cyvaza.common.live.sdk.hw.ui.framework.token;

import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.token.TokenStore;

import com.cyvaza.libs.framework.token.RefreshTokenTask;

/**
 * 刷新直播（HW）Token：与 App 的刷新请求相同，长token取自 "hw_token_store_key"
 */
public class HwTokenTask extends RefreshTokenTask {

    public static final String STORE_KEY = "hw_token_store_key";

    @Override
    public DownloadResult buildRefreshRequest() {
        DownloadResult request = super.buildRefreshRequest();
        request.setRequestTag("RefreshHwToken");
        request.getParams().put("tokenl", TokenStore.getInstance().getTokenManager(STORE_KEY).getLongToken().getValue());
        return request;
    }
}
