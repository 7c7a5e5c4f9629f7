/*
 * Holds one step of the interceptor chain: the context, the link, the shared interceptor list and
 * the index of the next interceptor to run. Each proceed builds a new chain one index further and
 * hands it to that interceptor. The interceptor may handle the link or call proceed again.
 */
package com.welveto.lib_golink;

import android.content.Context;
import android.util.Log;

import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;

import java.util.List;

import org.json.JSONObject;

public class GoLinkChain implements Chain {

    /**
     * Public and non-final; the interceptors use it as their log tag.
     */
    public static String TAG = "GOLINK___";


    private Context context;
    private List<Interceptor> interceptors;
    /**
     * Position of the interceptor that the next proceed call will run.
     */
    private int index;
    private JSONObject link;

    public GoLinkChain(Context context, List<Interceptor> interceptors, int index, JSONObject link) {
        this.context = context;
        this.interceptors = interceptors;
        this.index = index;
        this.link = link;
    }

    public Context getContext() {
        return context;
    }

    public JSONObject getLink() {
        return link;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Uses the context and link passed in, not the fields. With three interceptors, a chain at 0
     * runs interceptor 0 with a chain at 1, and so on. A chain at 3 returns false, meaning nothing
     * further handled the link.
     */
    @Override
    public boolean proceed(Context context, JSONObject link) {
        if (index >= interceptors.size()) {
            Log.d(TAG, "onProcess: 后面没有拦截器了，返回");
            return false;
        }
        Interceptor interceptor = interceptors.get(index);
        return interceptor.intercept(new GoLinkChain(context, interceptors, index + 1, link));
    }
}
