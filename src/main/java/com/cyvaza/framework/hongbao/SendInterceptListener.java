package com.cyvaza.framework.hongbao;

import syvelio.interceptor.listener.LibLayerListener;

/**
 * 发红包被方形拦截层（999010）拦下时交给拦截层的监听
 */
class SendInterceptListener implements LibLayerListener {

    SendInterceptListener(Hongbao1V1SendActivity activity) {
    }
}
