package com.cyvaza.cmn.net.token;

import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.token.MageTokenHandler;
import syvelio.mage.token.TokenParam;

import com.cyvaza.libs.framework.request.params.JYRequest;

/**
 * 通用模块的token处理：非 JYRequest 的请求带有 "token" 参数时，刷新后替换它
 */
public class CmnTokenHandler extends MageTokenHandler {

    private static final String TOKEN_KEY = "token";

    public CmnTokenHandler(String name) {
        super(name);
    }

    @Override
    public TokenParam getTokenParam(DownloadResult downloadObject) {
        if (downloadObject instanceof JYRequest || !downloadObject.getParams().containsKey(TOKEN_KEY)) {
            return null;
        }
        TokenParam param = new TokenParam();
        param.setNeedToken(true);
        param.setTokenKey(TOKEN_KEY);
        param.setToken(downloadObject.getParams().get(TOKEN_KEY));
        return param;
    }

    @Override
    public boolean replaceToken(DownloadResult downloadObject, String key, String newToken) {
        if (!TOKEN_KEY.equals(key) || downloadObject instanceof JYRequest) {
            return false;
        }
        downloadObject.getParams().put(key, newToken);
        return true;
    }
}
