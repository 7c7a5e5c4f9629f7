package com.cyvaza.libs.framework.request.callback;

/**
 * A request's answer handler under the name the square's guess-you-like loader sends with: a
 * {@link ResponseCallback}.
 */
public abstract class RequestCallback extends ResponseCallback {
}
