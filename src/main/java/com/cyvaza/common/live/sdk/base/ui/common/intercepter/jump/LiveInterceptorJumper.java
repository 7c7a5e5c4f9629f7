package com.cyvaza.common.live.sdk.base.ui.common.intercepter.jump;

import android.app.Activity;

import syvelio.interceptor.jump.InterceptorJumper;

/**
 * 直播拦截器的跳转，与其它拦截器一样经 {@link syvelio.interceptor.layer.InterceptorLauncher} 打开
 */
public class LiveInterceptorJumper<T extends Activity> extends InterceptorJumper<T> {

    public LiveInterceptorJumper(String go) {
        super(go);
    }
}
