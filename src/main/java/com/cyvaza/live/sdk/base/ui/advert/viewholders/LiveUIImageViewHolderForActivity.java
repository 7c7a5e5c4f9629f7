/*
 * Shows an image advert inside an activity-hosted list. findViews looks up the image view and,
 * when the host is a MageActivity, registers an ImageHolderClickListener bound to this holder.
 * loadData then has Glide load the advert's imageUrl into that view. Clicks on the item itself are
 * handled by the base class.
 */
package com.cyvaza.live.sdk.base.ui.advert.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import syvelio.framework.activity.MageActivity;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 图片广告
 */

public class LiveUIImageViewHolderForActivity extends LiveUIAdvertViewHolderForActivity<AppCompatActivity, LiveUIAdvert>
{

    public static final int LAYOUT_ID = R.layout.live_ui_base_advert_view_img;

    private ImageView imageView;

    GifDrawable gifDrawable;

    public LiveUIImageViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView)
    {
        super(activity, itemView);
    }

    @Override
    public void findViews()
    {
        //视图绑定
        imageView = (ImageView) findViewById(R.id.live_ui_base_ad_img);

        // Any other kind of activity gets no extra listener. Each holder registers its own
        // listener, so the number registered grows with every holder created.
        if (getActivity() instanceof MageActivity) {
            ((MageActivity) getActivity()).addListener(new ImageHolderClickListener(LiveUIImageViewHolderForActivity.this));
        }
    }

    /**
     * Glide is given the activity, so the request is tied to the activity's lifecycle.
     */
    @Override
    public void loadData()
    {
        //加载图片
        Glide.with(getActivity()).load(getData().imageUrl).into(imageView);
    }
}
