package com.cyvaza.libs.framework.net;

/**
 * The request factory under the package the version check names it in: the same requests as
 * {@link com.cyvaza.libs.framework.request.RequestFactory}.
 */
public class RequestFactory extends com.cyvaza.libs.framework.request.RequestFactory {
}
