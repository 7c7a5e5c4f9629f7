package com.cyvaza.re.net.params;

/** {@link com.cyvaza.re.net.entity.RequestParams} (an action's parameters) under the package the dynamic pages import. */
public class RequestParams extends com.cyvaza.re.net.entity.RequestParams {
}
