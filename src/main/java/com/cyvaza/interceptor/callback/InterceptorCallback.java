package com.cyvaza.interceptor.callback;

import com.cyvaza.interceptor.action.InterceptorAction;
import com.cyvaza.interceptor.beans.JY_ButtonInfo;

import syvelio.interceptor.listener.LibLayerListener;

/** A page's answer to a tapped button of an interceptor layer (the layer's action with it). */
public interface InterceptorCallback extends LibLayerListener {

    void onButtonClick(JY_ButtonInfo buttonInfo, InterceptorAction interceptorAction);
}
