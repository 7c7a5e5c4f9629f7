package com.cyvaza.re.network.response;

/** The parameters of an action (ActionTask) under the package the dynamic list imports. */
public class RequestParams extends com.cyvaza.re.net.entity.RequestParams {
}
