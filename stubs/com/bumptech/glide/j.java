// Stand-in for Glide's RequestBuilder under the shortened names that part of the code calls; each
// hands on to the real RequestBuilder. Read from the callers: e(..) is the image shown while loading
// (commented so at its callers), b(int|Drawable) the image shown on failure, a(int)/c(int) (one
// caller, both the default avatar) the fallback and the failure image, b(g)/a(g) the listener,
// a(w, h) the size, d(boolean) skip the memory cache, a(load.engine.h) the disk cache strategy,
// a(request.h) more options. b() and k() crop to fill the view (avatars, covers, ad images,
// CircleImageViews); f() and s() load without the cross-fade (after b() on ad images, alone on
// CircleImageViews, which do not draw a cross-fading drawable).
// The live screens call more of it: a() crops to fill the view (before a circle or rounded
// transformation, on covers and gift images); c() cross-fades the image in (covers, beside a());
// d() loads without the cross-fade (avatars on CircleImageViews, gift icons); a(f...) applies the
// transformations in order; a(request.c) is the Glide 3 listener; l() goes on as a Bitmap request
// (GlideV3Request), before bitmap targets and transformations.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.c;
import com.bumptech.glide.request.g;
import com.bumptech.glide.request.target.Target;

public class j extends i {

    private final Object model;
    private RequestBuilder<Drawable> builder;

    j(RequestManager manager, Object model, RequestBuilder<Drawable> builder) {
        super(manager);
        this.model = model;
        this.builder = builder;
    }

    public j a() {
        return b();
    }

    public j c() {
        builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        return this;
    }

    public j d() {
        return f();
    }

    @SafeVarargs
    public final j a(Transformation<Bitmap>... transformations) {
        builder = builder.transform(transformations);
        return this;
    }

    public j a(c<?, ?> listener) {
        builder = builder.listener(new GlideV3Request.Bridge<Drawable>(listener));
        return this;
    }

    public GlideV3Request l() {
        return new GlideV3Request(manager, model, builder).l();
    }

    public j e(int placeholderId) {
        builder = builder.placeholder(placeholderId);
        return this;
    }

    public j e(Drawable placeholder) {
        builder = builder.placeholder(placeholder);
        return this;
    }

    public j b(int errorId) {
        builder = builder.error(errorId);
        return this;
    }

    public j b(Drawable error) {
        builder = builder.error(error);
        return this;
    }

    public j a(int fallbackId) {
        builder = builder.fallback(fallbackId);
        return this;
    }

    public j c(int errorId) {
        return b(errorId);
    }

    public j a(int width, int height) {
        builder = builder.override(width, height);
        return this;
    }

    public j b() {
        builder = builder.centerCrop();
        return this;
    }

    public j k() {
        return b();
    }

    public j f() {
        builder = builder.dontAnimate();
        return this;
    }

    public j s() {
        return f();
    }

    public j d(boolean skipMemoryCache) {
        builder = builder.skipMemoryCache(skipMemoryCache);
        return this;
    }

    public j a(com.bumptech.glide.load.engine.h strategy) {
        builder = builder.diskCacheStrategy(strategy.strategy);
        return this;
    }

    public j a(com.bumptech.glide.request.h options) {
        builder = builder.apply(options.options);
        return this;
    }

    public j b(g<Drawable> listener) {
        builder = builder.listener(new Listener(listener));
        return this;
    }

    public j a(g<Drawable> listener) {
        return b(listener);
    }

    @Override
    public void a(ImageView view) {
        builder.into(view);
    }

    /** Hands the real listener's calls on to the code's listener. */
    private static final class Listener implements RequestListener<Drawable> {
        private final g<Drawable> listener;

        Listener(g<Drawable> listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            return listener.a(e, model, new p<Drawable>() { }, isFirstResource);
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            return listener.a(resource, model, new p<Drawable>() { }, dataSource, isFirstResource);
        }
    }
}
