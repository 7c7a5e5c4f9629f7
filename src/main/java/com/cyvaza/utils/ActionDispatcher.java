package com.cyvaza.utils;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.interceptor.dispatch.InterceptorDispatcher;

/**
 * 按服务端下发的 go 分发动作：交给拦截器或跳转到对应页面
 */
public class ActionDispatcher {

    public static void dispatch(Activity activity, JSONObject action) {
        InterceptorDispatcher.dispatch(activity, action);
    }

    /** The action named by go, once for each of its data objects (null ones left out). */
    public static void dispatch(Activity activity, String go, JSONObject... params) {
        for (JSONObject param : params) {
            if (param == null) {
                continue;
            }
            try {
                dispatch(activity, new JSONObject(param.toString()).put("go", go));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** The action named by go with its link and source (the baihe chat's refused message). */
    public static void dispatch(Activity activity, String go, String link, String src) throws JSONException {
        dispatch(activity, go, new JSONObject().put("link", link).put("src", src));
    }

    /** The same from a fragment: on the page that holds it, while it is attached. */
    public static void dispatch(androidx.fragment.app.Fragment fragment, String go, JSONObject... params) {
        if (fragment.getActivity() != null) {
            dispatch(fragment.getActivity(), go, params);
        }
    }

    /** The action named by go with its link (a discover tile's), from a fragment. */
    public static void dispatchLink(androidx.fragment.app.Fragment fragment, String go, String link) {
        try {
            dispatch(fragment, go, new JSONObject().put("link", link));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** {@link #dispatchJson} under the name the mine page's notice calls. */
    public static void dispatch(androidx.fragment.app.Fragment fragment, JSONObject action) {
        dispatchJson(fragment, action);
    }

    /** An action that carries its go inside, from a fragment. */
    public static void dispatchJson(androidx.fragment.app.Fragment fragment, JSONObject action) {
        if (fragment.getActivity() != null) {
            dispatch(fragment.getActivity(), action);
        }
    }
}
