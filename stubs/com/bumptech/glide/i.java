// Stand-in for Glide's RequestManager under the shortened name that part of the code uses; it hands
// on to the real RequestManager. load(...), b(...) and a(...) start a request for a model (url,
// path, File, Uri). a(ImageView) on the manager clears the view's request; the request builder j,
// which the code at places casts to this type, overrides it to load into the view.
package com.bumptech.glide;

import android.widget.ImageView;

public class i {

    protected final RequestManager manager;

    i(RequestManager manager) {
        this.manager = manager;
    }

    public j load(Object model) {
        return new j(manager, manager.load(model));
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
