// Stand-in for the entry point of Glide 3 under the shortened name that the re screens call
// (Glide.with(...)): a(...) and b(...) both take the host that the request lives with, and
// a(model) on the result starts a GlideV3Request, handed on to the real Glide (served).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class h_2 {

    private final RequestManager manager;

    private h_2(RequestManager manager) {
        this.manager = manager;
    }

    public static h_2 a(Context context) {
        return new h_2(Glide.with(context));
    }

    public static h_2 a(Activity activity) {
        return new h_2(Glide.with(activity));
    }

    public static h_2 a(androidx.fragment.app.Fragment fragment) {
        return new h_2(Glide.with(fragment));
    }

    public static h_2 a(android.support.v4.app.Fragment fragment) {
        return new h_2(Glide.with(fragment.getActivity()));
    }

    public static h_2 b(Context context) {
        return a(context);
    }

    public GlideV3Request a(Object model) {
        return new GlideV3Request(manager, model);
    }
}
