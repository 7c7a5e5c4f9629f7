/*
 * Shows an image advert in an activity. findViews looks up the image view and, when the host is a
 * MageActivity, registers a destroy listener that recycles gifDrawable. loadData then has Glide
 * load mediaUrl into that view, and clicks go through the base holder.
 */
package com.cyvaza.live.sdk.ui.advert.viewholders;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.lifecycle.LifecycleListener;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 功能：图片广告单元
 */

public class LiveUIImageViewHolderForActivity extends LiveUIAdvertViewHolderForActivity<AppCompatActivity, LiveUIAdvert> {

    public static final int LAYOUT_ID = R.layout.live_ui_advert_view_img;

    // Gif对象
    private GifDrawable gifDrawable;

    // 图片控件
    private ImageView imageView;

    public LiveUIImageViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // imageView is set in findViews, so findViews must run before this; the image is loaded
        // without cropping, unlike the pager's center crop.
        Glide.with(getActivity())
                .load(getData().mediaUrl)
                .into(imageView);
    }

    @Override
    public void findViews() {
        // 图片控件
        imageView = (ImageView) findViewById(R.id.live_ui_ad_img);

        // Activity的生命周期Listener添加
        if (getActivity() instanceof MageActivity)
            ((MageActivity) getActivity()).addLifecycleListener(new LifecycleListener() {
                @Override
                public void onLifecycleChange(int lifecycle) {

                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    // The null check skips recycling when no drawable is held.
                    if (gifDrawable != null) gifDrawable.recycle();
                }
            });
    }
}
