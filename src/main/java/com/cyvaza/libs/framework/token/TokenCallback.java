/*
 * Callback with one method per refreshed value: the token and tokenl.
 */
package com.cyvaza.libs.framework.token;

public interface TokenCallback {

    void onTokenRefreshed(String token);

    void onLiveTokenRefreshed(String tokenl);
}
