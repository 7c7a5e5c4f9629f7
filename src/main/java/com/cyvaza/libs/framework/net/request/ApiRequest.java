package com.cyvaza.libs.framework.net.request;

/**
 * The app's API request, the type the profile requests keep their bound request under; the
 * requests that {@link com.cyvaza.libs.framework.request.RequestFactory} makes
 * ({@link com.cyvaza.libs.framework.request.params.JYRequest}) are ApiRequests: it stands in the
 * line of request classes, under {@link syvelio.mage.net.request.DownloadResult}.
 */
public class ApiRequest<T> extends syvelio.mage.net.result.DownloadResult<T> {
}
