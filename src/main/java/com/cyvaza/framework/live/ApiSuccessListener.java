package com.cyvaza.framework.live;

import syvelio.interceptor.listener.LibLayerListener;

/**
 * 直播认证被方形拦截层（999010）拦下时交给拦截层的监听
 */
class ApiSuccessListener implements LibLayerListener {

    ApiSuccessListener(LiveAuthActivity activity) {
    }
}
