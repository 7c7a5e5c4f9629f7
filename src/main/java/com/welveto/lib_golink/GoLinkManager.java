/*
 * Owns the single interceptor list and starts the chain for each link. The constructor seeds the
 * list with the jump, scheme and toast interceptors. Callers may append more before or between
 * handle calls. Because the list is shared by reference, later additions are seen by chains
 * already built.
 */
package com.welveto.lib_golink;

import android.content.Context;

import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;
import com.welveto.lib_golink.command.ToastCommand;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 配置拦截器
 */
public class GoLinkManager {

    private static GoLinkManager instance;
    private Chain chain;

    /**
     * Static, so every instance and chain reads the same list.
     */
    private static List<Interceptor> interceptors = new ArrayList<>();

    private GoLinkManager() {
        // At index 0 it runs first, but it calls proceed before acting, so it only jumps when no
        // later interceptor handles the link.
        interceptors.add(new JumpInterceptor());//最后一个拦截器
        interceptors.add(new SchemeInterceptor());
        interceptors.add(new ToastCommand());
        if (interceptors.isEmpty())
            throw new RuntimeException("请初始化GOLink 拦截器");
    }

    public static GoLinkManager getInstance() {
        if (instance == null)
            instance = new GoLinkManager();
        return instance;
    }

    /**
     * 添加拦截器，需要自己控制插入的位置
     */
    public void addInterceptor(Interceptor interceptor) {
        // Appends after ToastCommand. Order among the added interceptors decides which sees a link
        // first, since each one passes on only what it does not handle.
        interceptors.add(interceptor);
    }

    public void addInterceptors(List<Interceptor> interceptors) {
        this.interceptors.addAll(interceptors);
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * The chain is built once with the first call's context and link and then reused. Its proceed
     * takes the current arguments, so each call still runs from index 0 with the new context and
     * link.
     */
    public void handle(Context context, JSONObject link) {
        if (chain == null)
            chain = new GoLinkChain(context, interceptors, 0, link);
        chain.proceed(context, link);
    }
}
