/*
 * Chain interceptor for links whose "go" is "cmd_blind". It reads the receiver, event and platform
 * from the nested "link" object and asks RoseRequestHandler to send to that user. Such a link
 * stops the chain once the context check passes and the fields parse. Any other "go", or a
 * JSONException, passes the link on to the next interceptor.
 */
package com.cyvaza.libs.framework.golink;

import android.app.Activity;
import android.content.Context;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.debug.Logger;

import com.welveto.lib_golink.GoLinkChain;
import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;
import com.cyvaza.lib.profile.request.RoseRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cmd_blind 命令拦截器
 */
public class BlindCommandInterceptor implements Interceptor {

    @Override
    public boolean intercept(Chain chain) {

        GoLinkChain goLinkChain = ((GoLinkChain) chain);

        Context context = goLinkChain.getContext();
        JSONObject link = goLinkChain.getLink();

        try {

            String go = link.getString("go");

            if ("cmd_blind".equals(go)) {

                if (!(context instanceof Activity)) {
                    //非Activity上下文无法处理，只记录并消费掉
                    Logger.log("请传一个Activity 上下文过来");
                    // Returning true stops the chain here, so no later interceptor sees a
                    // cmd_blind link from a non-Activity context.
                    return true;
                }

                JSONObject linkObject = link.getJSONObject("link");
                String toUid = linkObject.getString("foruid");
                String eventId = linkObject.getString("event_id");
                String flags = linkObject.getString("platform");

                // Only an ABActivity can send. Any other Activity still reaches the return below,
                // so the link is consumed without a request.
                if (context != null && context instanceof ABActivity) {
                    new RoseRequestHandler().sendRose((ABActivity) context, toUid, flags, eventId);
                }

                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //先要看看有没有其他拦截器要消费这个跳转链接
        return chain.proceed(context, link);
    }
}
