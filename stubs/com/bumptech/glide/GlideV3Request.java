// Stand-in for Glide 3's request builder under the shortened method names that part of the code
// calls after h_2.a(..).a(model) (the re screens) and after j.l() (the live lists); it gathers the
// options and hands the request on to the real Glide (served) when a target is given. Read from
// the callers: h() and l() load a Bitmap (they come before bitmap targets and listeners typed
// <String, Bitmap>); a(int) is the image shown while loading and b(int) the one shown on failure
// (the callers give both, the default avatar or cover); a() crops to fill the view (avatars, covers,
// a 200x100 background); a(w, h) the size; a(f...) the transformations, in order; a(request.c) the
// listener; a(ImageView) loads into the view; a(request.b.h) hands the bitmap to the target.
// (com.bumptech.glide.j keeps its own meanings: its a(int) is the fallback image.)
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.a.b_2;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.c;
import com.bumptech.glide.request.b.h;
import com.bumptech.glide.request.b.k;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class GlideV3Request {

    private final RequestManager manager;
    private final Object model;
    private RequestOptions options = new RequestOptions();
    private boolean asBitmap;
    private c<?, ?> listener;

    GlideV3Request(RequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
    }

    GlideV3Request(RequestManager manager, Object model, RequestBuilder<?> from) {
        this(manager, model);
        options = options.apply(from);
    }

    public GlideV3Request h() {
        asBitmap = true;
        return this;
    }

    public GlideV3Request l() {
        return h();
    }

    public GlideV3Request a(c<?, ?> listener) {
        this.listener = listener;
        return this;
    }

    public GlideV3Request a(int placeholderId) {
        options = options.placeholder(placeholderId);
        return this;
    }

    public GlideV3Request b(int errorId) {
        options = options.error(errorId);
        return this;
    }

    public GlideV3Request a() {
        options = options.centerCrop();
        return this;
    }

    public GlideV3Request a(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    @SafeVarargs
    public final GlideV3Request a(Transformation<Bitmap>... transformations) {
        options = options.transform(transformations);
        return this;
    }

    public void a(ImageView view) {
        if (asBitmap) {
            RequestBuilder<Bitmap> builder = manager.asBitmap().load(model).apply(options);
            (listener == null ? builder : builder.listener(new Bridge<Bitmap>(listener))).into(view);
        } else {
            RequestBuilder<Drawable> builder = manager.asDrawable().load(model).apply(options);
            (listener == null ? builder : builder.listener(new Bridge<Drawable>(listener))).into(view);
        }
    }

    public void a(final h<Bitmap> target) {
        manager.asBitmap().load(model).apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                target.a(resource, new com.bumptech.glide.request.a.c<Bitmap>() { });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Hands the real listener's calls on to a Glide 3 listener (request.c); drawables come as b_2. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static final class Bridge<R> implements RequestListener<R> {
        private final c listener;

        Bridge(c<?, ?> listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target,
                                    boolean isFirstResource) {
            return listener.a(e, model, new k() { }, isFirstResource);
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
                                       boolean isFirstResource) {
            Object shown = resource instanceof Drawable ? new b_2((Drawable) resource) : resource;
            return listener.a(shown, model, new k() { }, dataSource == DataSource.MEMORY_CACHE,
                    isFirstResource);
        }
    }
}
