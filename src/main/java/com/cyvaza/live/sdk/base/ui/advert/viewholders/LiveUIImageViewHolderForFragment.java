/*
 * Shows an image advert inside a fragment-hosted list. findViews caches the image view and may
 * register a click listener on a MageFragment host. loadData has Glide fetch the advert's imageUrl
 * into that view each time the holder is bound. Clicks on the whole item are handled by
 * LiveUIAdvertViewHolderForFragment.
 */
package com.cyvaza.live.sdk.base.ui.advert.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageBaseFragment;
import syvelio.framework.fragment.MageFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 图片广告
 */

public class LiveUIImageViewHolderForFragment extends LiveUIAdvertViewHolderForFragment<Fragment, LiveUIAdvert>
{

    public static final int LAYOUT_ID = R.layout.live_ui_base_advert_view_img;

    private ImageView imageView;

    GifDrawable gifDrawable;

    public LiveUIImageViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView)
    {
        super(fragment, itemView);
    }

    @Override
    public void findViews()
    {
        //视图绑定
        imageView = (ImageView) findViewById(R.id.live_ui_base_ad_img);

        // Only a MageFragment host gets the listener. Each holder adds its own, so the number
        // registered grows with every holder created.
        if (getFragment() instanceof MageFragment) {
            ((MageFragment) getFragment()).addListener(new FragmentImageHolderClickListener(LiveUIImageViewHolderForFragment.this));
        }
    }

    /**
     * Glide is given the fragment, so the load follows the fragment's lifecycle rather than the
     * activity's. A rebind of this holder starts a new load into the same view.
     */
    @Override
    public void loadData()
    {
        //加载图片
        Glide.with(getFragment()).load(getData().imageUrl).into(imageView);
    }
}
