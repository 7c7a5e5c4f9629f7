package com.cyvaza.common.live.sdk.base.ui.common.intercepter;

import syvelio.interceptor.InterceptorChecker;

/**
 * 直播拦截器的 go：直播的拦截页面与其它拦截页面登记在同一张 {@link syvelio.interceptor.InterceptorRegistry} 里
 */
public class LiveInterceptorChecker extends InterceptorChecker {
}
