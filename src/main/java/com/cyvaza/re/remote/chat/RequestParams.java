package com.cyvaza.re.remote.chat;

/** An action's parameters ({@link com.cyvaza.re.net.entity.RequestParams}) under the package the hot groups import. */
public class RequestParams extends com.cyvaza.re.net.entity.RequestParams {
}
