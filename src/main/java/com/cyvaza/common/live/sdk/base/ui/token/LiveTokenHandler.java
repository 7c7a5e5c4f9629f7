package com.cyvaza.common.live.sdk.base.ui.token;

import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.token.MageTokenHandler;
import syvelio.mage.token.Token;
import syvelio.mage.token.TokenManager;
import syvelio.mage.token.TokenParam;

/**
 * 直播请求的token处理：请求的 "token" 参数是 storeKey 所存的token时，刷新后替换它
 */
public class LiveTokenHandler extends MageTokenHandler {

    private static final String TOKEN_KEY = "token";

    private final String storeKey;

    public LiveTokenHandler(String name, String storeKey) {
        super(name);
        this.storeKey = storeKey;
    }

    @Override
    public TokenParam getTokenParam(DownloadResult downloadObject) {
        Object token = downloadObject.getParams().get(TOKEN_KEY);
        Token stored = TokenManager.getInstance().getStore(storeKey).getToken();
        if (token == null || stored == null || !token.equals(stored.getValue())) {
            return null;
        }
        TokenParam param = new TokenParam();
        param.setNeedToken(true);
        param.setTokenKey(TOKEN_KEY);
        param.setToken((String) token);
        return param;
    }

    @Override
    public boolean replaceToken(DownloadResult downloadObject, String key, String newToken) {
        if (!TOKEN_KEY.equals(key) || !downloadObject.getParams().containsKey(key)) {
            return false;
        }
        downloadObject.getParams().put(key, newToken);
        return true;
    }
}
