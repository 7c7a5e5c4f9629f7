package com.cyvaza.chatgroup;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/** A prop animation loaded (or not): the next queued one may play once it is hidden. */
class GifLoadListener implements RequestListener<Drawable> {

    private final ChatGroupActivity activity;
    private final View resultView;

    GifLoadListener(ChatGroupActivity activity, View resultView) {
        this.activity = activity;
        this.resultView = resultView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        resultView.setVisibility(View.GONE);
        activity.isAnimating = false;
        activity.showResultAnimation();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        resultView.postDelayed(() -> {
            resultView.setVisibility(View.GONE);
            activity.isAnimating = false;
            activity.showResultAnimation();
        }, 3000);
        return false;
    }
}
