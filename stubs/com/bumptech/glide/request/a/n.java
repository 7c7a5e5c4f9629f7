// Stand-in for Glide's CustomTarget under the shortened name that part of the code uses: made with
// the wanted width and height (Integer.MIN_VALUE, Target.SIZE_ORIGINAL, for the original size), it
// receives the loaded resource in a(resource, transition). It is a real Target, so the real
// RequestBuilder's into(...) takes it.
package com.bumptech.glide.request.a;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.b.f;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class n<R> extends CustomTarget<R> {

    public n(int width, int height) {
        super(width, height);
    }

    public abstract void a(@NonNull R resource, @Nullable f<? super R> transition);

    @Override
    public void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition) {
        a(resource, transition == null ? null : transition::transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
