/*
 * Catch-all step of the chain. It first lets every later interceptor try the link. Only when none
 * reports success does it build a Jumper from the "go" scheme, configure it from the link and any
 * nested config, and start it with the context.
 */
package com.welveto.lib_golink;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import syvelio.mage.jump.config.JumpConfig;
import syvelio.mage.jump.jumper.ActivityJumper2;
import syvelio.mage.jump.jumper.Jumper;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;

import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpInterceptor implements Interceptor {

    @Override
    public boolean intercept(Chain chain) {
        GoLinkChain interceptorChain = (GoLinkChain)chain;
        Context context = interceptorChain.getContext();
        // A true from the rest of the chain means a later interceptor consumed the link, so no
        // jump is made.
        if (interceptorChain.proceed(context, interceptorChain.getLink())) {
            Log.d(GoLinkChain.TAG, "onHandle: 用户的拦截器处理完成");
            return true;
        }
        // A missing "go" throws here and the link is reported as unhandled. The boolean from jump
        // is not consulted, so the "-1" case still returns true.
        try {
            jump(context, interceptorChain.getLink());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Config sources are kept in order: the link itself first, then any JSON parsed from its
     * "link" field.
     */
    private boolean jump(Context context, JSONObject link) throws JSONException {
        String scheme = link.getString("go");

        // "-1" is a scheme that means no navigation.
        if ("-1".equals(scheme)) {
            return false;
        }

        Jumper jumper = ActivityJumper2.from(scheme);

        ArrayList<JSONObject> configs_fields = new ArrayList<>();
        configs_fields.add(link);

        // A "link" value that is a valid URL is copied into the caller's link object as "url". A
        // JSON string is parsed and added as a second config source. Any other text is ignored.
        String str = JsonUtil.getString("link", link);
        if (!StringUtil2.isEmpty(str)) {
            if (URLUtil.isValidUrl(str))
                link.put("url", str);
            else if (JsonUtil.isJson(str))
                configs_fields.add(new JSONObject(str));
            // 设置跳转用的配置字段
        }

        jumper.setConfig(new JumpConfig(configs_fields));

        jumper.jump(context);
        return true;
    }
}
