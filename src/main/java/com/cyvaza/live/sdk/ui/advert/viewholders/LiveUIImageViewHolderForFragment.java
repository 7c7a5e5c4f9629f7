/*
 * Shows an image advert in a fragment. findViews looks up the image view and may register a
 * destroy listener that recycles gifDrawable, and loadData has Glide load mediaUrl into that view.
 * Clicks go through the base holder.
 */
package com.cyvaza.live.sdk.ui.advert.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.lifecycle.LifecycleListener;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 功能：图片广告单元
 */

public class LiveUIImageViewHolderForFragment extends LiveUIAdvertViewHolderForFragment<Fragment, LiveUIAdvert> {

    public static final int LAYOUT_ID = R.layout.live_ui_advert_view_img;

    // Gif对象
    private GifDrawable gifDrawable;

    // 图片控件
    private ImageView imageView;

    public LiveUIImageViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Glide is bound to the fragment's host activity rather than to the fragment, so the load
        // follows the activity's lifecycle; findViews must already have set imageView.
        Glide.with(getFragment().getActivity())
                .load(getData().mediaUrl)
                .into(imageView);
    }

    /**
     * The destroy listener is added only when the fragment is a MageFragment; other fragments
     * get none, and nothing runs on destroy.
     */
    @Override
    public void findViews() {
        // 图片控件
        imageView = (ImageView) findViewById(R.id.live_ui_ad_img);

        // Fragment的生命周期Listener添加
        if (getFragment() instanceof MageFragment)
            ((MageFragment) getFragment()).addLifecycleListener(new LifecycleListener() {
                @Override
                public void onLifecycleChange(int lifecycle) {

                }

                @Override
                public void onDestroy() {
                    // Runs the listener's base destroy handling before recycling; the null check
                    // skips the case where no drawable is held.
                    super.onDestroy();
                    if (gifDrawable != null) gifDrawable.recycle();
                }
            });
    }
}
