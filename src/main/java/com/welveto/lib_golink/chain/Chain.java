/*
 * Step of the link-handling chain: proceed passes the context and link on and returns true when
 * some later interceptor handled them.
 */
package com.welveto.lib_golink.chain;

import android.content.Context;

import org.json.JSONObject;

public interface Chain {
    boolean proceed(Context context, JSONObject link);
}
