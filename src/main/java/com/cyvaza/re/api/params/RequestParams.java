package com.cyvaza.re.api.params;

/** {@link com.cyvaza.re.net.entity.RequestParams} (an action's parameters) under the package the fate circle imports. */
public class RequestParams extends com.cyvaza.re.net.entity.RequestParams {
}
