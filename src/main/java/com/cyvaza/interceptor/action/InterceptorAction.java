package com.cyvaza.interceptor.action;

import android.app.Activity;

/** An interceptor layer's action: shows the layer on a page. */
public interface InterceptorAction {

    void show(Activity activity);
}
