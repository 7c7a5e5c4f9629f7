/*
 * Tells the MageTokenHandler base whether a request carries a token, and swaps in a new one after
 * a refresh. Only JYRequest objects whose params contain "token" are handled. When LoginCache
 * reports login type 1, every request is marked as needing no token.
 */
package com.cyvaza.libs.framework.token;

import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.token.MageTokenHandler;
import syvelio.mage.token.TokenParam;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.params.JYRequest;

/**
 * 全局token处理：判断请求是否需要token，并替换请求中的token
 *
 */
public class TokenHandler extends MageTokenHandler {

    public TokenHandler(String idToDownloadObject) {
        super(idToDownloadObject);
    }

    @Override
    public TokenParam getTokenParam(DownloadResult downloadObject) {
        TokenParam param;
        // This check comes first, so with login type 1 even a request that holds a token is sent
        // without token handling.
        if (LoginCache.getLoginType() == 1) {
            param = new TokenParam();

            // 设置当前请求不需要token
            param.setNeedToken(false);
            return param;
        }

        if (downloadObject instanceof JYRequest && downloadObject.getParams().containsKey("token")) {
            param = new TokenParam();

            param.setNeedToken(true);
            param.setTokenKey("token");

            String token = downloadObject.getParams().get("token");
            param.setToken(token);

            return param;
        }

        // null is returned for any other request, such as a non-JYRequest or one without a token
        // param.
        return null;
    }

    @Override
    public boolean replaceToken(DownloadResult downloadObject, String key, String newToken) {
        if ("token".equals(key) && downloadObject instanceof JYRequest) {
            // The old value is removed before the new one is put under the same key. Other keys or
            // request types return false and leave the params unchanged.
            downloadObject.getParams().remove(key);
            downloadObject.getParams().put(key, newToken);
            return true;
        }
        return false;
    }

}
