package com.cyvaza.live.sdk.base.ui.http;

import com.cyvaza.libs.framework.request.params.JYRequest;

/**
 * A request of the live rooms to the app's backend: the app's request with the live path's address,
 * the app's agent and the user's token ({@link HttpClient#newRequest}).
 */
public class HttpRequest extends JYRequest {
}
