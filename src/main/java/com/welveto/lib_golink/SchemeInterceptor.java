/*
 * Sends links whose "go" scheme is registered with InterceptorRegistry through an
 * InterceptorRoute, with the whole link as parameters. Other links, or ones without "go", go on to
 * the next interceptor.
 */
package com.welveto.lib_golink;

import android.app.Activity;
import android.content.Context;

import syvelio.interceptor.InterceptorRegistry;
import syvelio.interceptor.route.InterceptorRoute;

import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeInterceptor implements Interceptor {
    @Override
    public boolean intercept(Chain chain) {
        GoLinkChain interceptorChain = (GoLinkChain) chain;
        Context context = interceptorChain.getContext();
        JSONObject link = interceptorChain.getLink();
        try {
            String scheme = link.getString("go");
            if (InterceptorRegistry.isRegistered(scheme)) {
                // Requires the chain's context to be an Activity, since start takes an Activity.
                new InterceptorRoute<>(scheme)
                        .withParams(link)
                        .start((Activity) context);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chain.proceed(context, link);
    }
}
