// Stand-in for Glide's RequestManager under the shortened name that part of the code uses; it hands
// on to the real RequestManager. load(...), b(...) and a(...) start a request for a model (url,
// path, File, Uri). a(ImageView) on the manager clears the view's request; the request builder j,
// which the code at places casts to this type, overrides it to load into the view. The live screens
// also reach it statically as Glide.with(...): a(Context|Activity|Fragment) and b(Context).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public class i {

    protected final RequestManager manager;

    i(RequestManager manager) {
        this.manager = manager;
    }

    public static i a(Context context) {
        return new i(Glide.with(context));
    }

    public static i a(Activity activity) {
        return new i(Glide.with(activity));
    }

    public static i a(androidx.fragment.app.Fragment fragment) {
        return new i(Glide.with(fragment));
    }

    public static i a(android.support.v4.app.Fragment fragment) {
        return new i(Glide.with(fragment.getActivity()));
    }

    public static i b(Context context) {
        return a(context);
    }

    public j load(Object model) {
        return new j(manager, model, manager.load(model));
    }

    public j b(Object model) {
        return load(model);
    }

    public j a(Object model) {
        return load(model);
    }

    public void a(ImageView view) {
        manager.clear(view);
    }
}
