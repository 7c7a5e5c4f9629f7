/*
 * Static entry points for opening a link. A link is a JSONObject whose "go" field names the
 * target. Plain scheme strings are wrapped into that form. Every overload ends in GoLinkManager's
 * singleton, which runs the interceptor chain.
 */
package com.welveto.lib_golink;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

public class GoLink {

    public static void open(Context context, JSONObject link) {
        GoLinkManager.getInstance().handle(context, link);
    }

    /** open, under the name the media preview calls. */
    public static void navigate(Context context, JSONObject link) {
        open(context, link);
    }

    /**
     * A failed put is only printed; the object is still returned.
     */
    public static JSONObject createLink(String data) {
        JSONObject newLink = new JSONObject();
        try {
            newLink.put("go", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newLink;
    }

    public static void launch(Context context, JSONObject link) {
        open(context, link);
    }

    /**
     * Wraps the scheme under "go" and goes through launch, which is the same as open with a
     * JSONObject.
     */
    @Deprecated
    public static void open(Context context, String scheme) {
        JSONObject link = new JSONObject();
        try {
            link.put("go", scheme);
            launch(context, link);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只是为了兼容以前的调用
     */
    @Deprecated
    public static void open(Activity activity, String scheme) {
        // Passes the Activity itself as the context.
        open((Context) activity, scheme);
    }

    @Deprecated
    public static void open(Fragment fragment, String scheme) {
        // getContext returns null when the fragment is not attached, and that null is passed on as
        // the context.
        open(fragment.getContext(), scheme);
    }

    public static void open(Activity activity, JSONObject link) {
        open((Context) activity, link);
    }

    public static void open(Fragment fragment, JSONObject link) {
        // Same null context when the fragment is detached.
        launch(fragment.getContext(), link);
    }
}
