/*
 * Command interceptor for links whose "go" is "cmd_request_bh". It hands the nested "link" object
 * to a handler set by the app. Any other link, or one whose fields cannot be read, is passed down
 * the chain.
 */
package com.welveto.lib_golink.command;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welveto.lib_golink.GoLinkChain;
import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;
import com.welveto.lib_golink.command.handler.BhRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBhCommand implements Interceptor {

    public static final String REQUEST_BH_CMD = "cmd_request_bh";

    /**
     * May stay null; matching links are then consumed without any work.
     */
    private BhRequestHandler handler;


    /**
     * Returns this so the call can be chained after construction.
     */
    public RequestBhCommand setHandler(BhRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    /** Sets the handler of the command's requests (setHandler), as the common initializer calls it. */
    public RequestBhCommand intercept(BhRequestHandler handler) {
        return setHandler(handler);
    }

    @Override
    public boolean intercept(Chain chain) {
        GoLinkChain interceptorChain = (GoLinkChain) chain;
        Context context = interceptorChain.getContext();
        JSONObject link = interceptorChain.getLink();
        try {
            String go = link.getString("go");
            if (REQUEST_BH_CMD.equals(go)) {
                // If "link" is missing or not an object, JSONException is caught and the link
                // continues down the chain.
                JSONObject jsonObject = link.getJSONObject("link");
                if (handler != null) {
                    // A non-Activity context is only logged; the request still goes ahead.
                    if (!(context instanceof Activity)) {
                        Log.e("CMD_REQUEST", "建义用Activity 做为上下文");
                    }
                    // The static type is Context, so this calls the handle(Context, JSONObject)
                    // overload even when the context is an Activity.
                    handler.handle(context, jsonObject);
                }
                // True is returned even when no handler is set, so later interceptors never see
                // this command.
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chain.proceed(context, link);
    }
}
