package com.cyvaza.libs.framework.token.handler;

import com.cyvaza.libs.framework.token.TokenHandler;

/**
 * 默认名字下的全局token处理（见 TokenHandler）
 */
public class DefaultEventHandler extends TokenHandler {

    public DefaultEventHandler() {
        super("default");
    }
}
