// Stand-in for Glide 3's RequestListener<T, R> under the shortened name that part of the code uses.
// Its callers override one of two forms: a(e, model, target, first) on a failed load and
// a(resource, model, target, fromMemoryCache, first) on a loaded image, or the same under the names
// onException / onResourceReady (with a request.b.j target). The a(...) forms hand on to the named
// forms, so a listener may override either; true means the listener has shown the result itself.
// The request classes (com.bumptech.glide.j, GlideV3Request) call the a(...) forms.
package com.bumptech.glide.request;

import com.bumptech.glide.request.b.j;
import com.bumptech.glide.request.b.k;

public abstract class c<T, R> {

    public boolean a(Exception e, T model, k<R> target, boolean isFirstResource) {
        return onException(e, model, target, isFirstResource);
    }

    public boolean a(R resource, T model, k<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean onException(Exception e, T model, j<R> target, boolean isFirstResource) {
        return false;
    }

    public boolean onResourceReady(R resource, T model, j<R> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        return false;
    }
}
