package com.cyvaza.libs.framework.net.request;

import syvelio.mage.net.request.DownloadResult;

/**
 * The app's API request, the type the profile requests keep their bound request under; the
 * requests that {@link com.cyvaza.libs.framework.request.RequestFactory} makes
 * ({@link com.cyvaza.libs.framework.request.params.JYRequest}) are ApiRequests.
 */
public class ApiRequest<T> extends DownloadResult<T> {
}
