package com.cyvaza.framework.interceptor;

/** {@link com.cyvaza.framework.callback.InterceptorCallback} under the name the who-looked-at-me page uses. */
public interface InterceptorCallback extends com.cyvaza.framework.callback.InterceptorCallback {
}
