package com.cyvaza.libs.framework.token.handler;

import com.cyvaza.libs.framework.token.TokenHandler;

/**
 * 以名字注册的全局token处理（见 TokenHandler）
 */
public class NamedEventHandler extends TokenHandler {

    public NamedEventHandler(String name) {
        super(name);
    }
}
