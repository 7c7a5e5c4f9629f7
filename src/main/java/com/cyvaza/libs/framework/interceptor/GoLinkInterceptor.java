package com.cyvaza.libs.framework.interceptor;

import com.welveto.lib_golink.GoLinkChain;
import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;

/**
 * 框架层的golink拦截器。
 * 应用的跳链中还没有交给它处理的 go 值，链接原样交给下一个拦截器。
 */
public class GoLinkInterceptor implements Interceptor {

    @Override
    public boolean intercept(Chain chain) {
        GoLinkChain goLinkChain = (GoLinkChain) chain;
        return chain.proceed(goLinkChain.getContext(), goLinkChain.getLink());
    }
}
