package com.cyvaza.framework.listener;

/**
 * {@link com.cyvaza.framework.callback.InterceptorCallback} under the package the cupid page
 * names: a request not intercepted comes back with its action and params, to be executed.
 */
public interface InterceptorCallback extends com.cyvaza.framework.callback.InterceptorCallback {
}
