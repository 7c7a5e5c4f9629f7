/*
 * Lets the token framework read and replace the token parameter carried in a CommonRequest's
 * params. getTokenInfo returns null for any other request type or when the parameter is absent,
 * and updateToken acts only on that one key.
 */
package com.cyvaza.cmn.request;

import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.token.TokenHandler;
import syvelio.mage.token.TokenInfo;

/**
 * 请求处理Token的类
 */

public class RequestTokenHandler extends TokenHandler {

    public RequestTokenHandler(String tokenType) {

        super(tokenType);
    }

    @Override
    public TokenInfo getTokenInfo(DownloadResult request) {

        TokenInfo info = null;

        // Step 1: 如果请求存在对应参数，从中读取
        if (request instanceof CommonRequest) {
            CommonRequest commonRequest = (CommonRequest) request;
            // A key that is present with a null value still yields an enabled TokenInfo, just
            // without a value set.
            if (commonRequest.getParams().containsKey("")) {
                info = new TokenInfo();
                info.setEnabled(true);
                info.setKey("");
                if (commonRequest.getParams().get("") != null) {
                    info.setValue(commonRequest.getParams().get(""));
                }
            }
        }

        return info;
    }

    @Override
    public boolean updateToken(DownloadResult request, String key, String newValue) {

        // A null request or any other key returns false and leaves params untouched.
        if ("".equals(key) && request != null) {
            // Step 1: 移除Request中原有的值
            request.getParams().remove(key);
            // Step 2: 填入新值
            request.getParams().put(key, newValue);
            // Step 3: 返回true
            return true;
        }

        // 否则返回false
        return false;
    }

}
