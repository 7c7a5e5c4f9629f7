/*
 * Gif card holder for Fragment lists. It inflates the shared gif layout and finds its
 * GifImageView. In loadData it splits mediaUrl on slashes and stops when the split is empty.
 */
package com.cyvaza.advert.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.R;

import pl.droidsonroids.gif.GifImageView;

public class GifViewHolderForFragment extends AdvertViewHolderForFragment<Fragment, Advertisement> {

    /**
     * Same layout resource as GifViewHolderForActivity.
     */
    public static final int LAYOUT_ID = R.layout.jy_advert_view_gif;

    /**
     * Gif大图
     */
    private GifImageView gifImageView;

    /**
     * 构造方法
     */
    public GifViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        gifImageView = (GifImageView) findViewById(R.id.ad_gif);
    }

    @Override
    public void loadData() {

        // A null mediaUrl throws here, as in the Activity version.
        String[] array = getData().mediaUrl.split("/");
        int count = array.length;
        // Only a mediaUrl made entirely of slashes yields zero parts and returns here.
        if (count == 0) return;
    }

}
