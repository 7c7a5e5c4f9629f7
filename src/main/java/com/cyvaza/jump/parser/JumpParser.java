package com.cyvaza.jump.parser;

import com.cyvaza.interceptor.builder.RequestBuilder;

/**
 * Makes the action for the jump code go from the server's data ({@link RequestBuilder#parse}),
 * under the name the youplus chat reads its jump messages with.
 */
public class JumpParser<T> extends RequestBuilder<T> {

    public JumpParser(String go) {
        super(go);
    }
}
