/*
 * Hands any link whose "go" value InterceptorChecker supports to InterceptorDispatcher and stops
 * the chain. Other values, or a link without "go", continue to the next interceptor.
 */
package com.cyvaza.libs.framework.golink;

import android.app.Activity;
import android.content.Context;

import syvelio.interceptor.InterceptorChecker;
import syvelio.interceptor.dispatch.InterceptorDispatcher;

import com.welveto.lib_golink.GoLinkChain;
import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：把拦截器命令交给分发器处理
 */
public class InterceptorCommandHandler implements Interceptor {

    private static final String TAG = "c";

    @Override
    public boolean intercept(Chain chain) {
        GoLinkChain goLinkChain = ((GoLinkChain) chain);
        Context context = goLinkChain.getContext();
        JSONObject link = goLinkChain.getLink();

        try {
            //得到go的值
            String go = link.getString("go");
            // The dispatcher receives the whole link, not only its nested payload.
            if (InterceptorChecker.isSupported(go)) {
                InterceptorDispatcher.dispatch((Activity) context, link);
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return chain.proceed(context, link);
    }
}
