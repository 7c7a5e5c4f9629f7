package com.cyvaza.interceptor.handler;

import com.cyvaza.interceptor.action.InterceptorAction;
import com.cyvaza.interceptor.callback.InterceptorCallback;

/**
 * An interceptor layer that a page hands its button callback before showing it (the interceptor
 * manager parses the server's "go" data into one: {@link com.cyvaza.interceptor.action.ActionHandler}).
 */
public interface InterceptorHandler extends InterceptorAction {

    InterceptorHandler setButtonListener(InterceptorCallback callback);
}
