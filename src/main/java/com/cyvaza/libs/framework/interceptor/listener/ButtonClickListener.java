package com.cyvaza.libs.framework.interceptor.listener;

import syvelio.interceptor.layer.LibBaseLayer;
import syvelio.interceptor.listener.LibLayerListener;

import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;

/**
 * 功能描述：拦截器上按钮点击的回调接口
 */
public interface ButtonClickListener extends LibLayerListener {

    /**
     * 当用户点击拦截器上的按钮时触发
     *
     * @param info  按钮点击的信息
     * @param layer 点击了那个dialog
     */
    public void onButtonClick(JYButtonInfo info, LibBaseLayer layer);

}
