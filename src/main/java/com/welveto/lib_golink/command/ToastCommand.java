/*
 * Shows a toast for links whose "go" is "cmd_toast", using the nested "link" object's "text" and
 * "duration". The toast goes through ProviderHub's popup layer. Other links go on down the chain.
 */
package com.welveto.lib_golink.command;

import android.content.Context;

import syvelio.mage.util.StringUtil2;

import com.welveto.lib_golink.GoLinkChain;
import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;
import com.cyvaza.cmn.api.ProviderHub;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastCommand implements Interceptor {

    private static final String TOAST_CMD = "cmd_toast";

    @Override
    public boolean intercept(Chain chain) {
        GoLinkChain interceptorChain = (GoLinkChain) chain;
        Context context = interceptorChain.getContext();
        JSONObject link = interceptorChain.getLink();
        try {
            String go = link.getString("go");
            if (TOAST_CMD.equals(go)) {
                // "link", "text" and "duration" are all required; a missing one throws, and the
                // link is passed on.
                JSONObject jsonObject = link.getJSONObject("link");
                String msg = jsonObject.getString("text");
                int duration = jsonObject.getInt("duration");
                // Empty text shows nothing, but the command is still consumed.
                if (!StringUtil2.isEmpty(msg)) {
                    // Duration 6 shows a long toast; 5 or less, including 0 or negative, shows a
                    // short one.
                    if (duration > 5) {
                        ProviderHub.INSTANCE.getPopupLayer().showLong(context, msg);
                    } else {
                        ProviderHub.INSTANCE.getPopupLayer().showShort(context, msg);
                    }

                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chain.proceed(context, link);
    }
}
