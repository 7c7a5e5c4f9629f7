/*
 * Image card holder for Activity lists. findViews locates ad_img in the shared image layout, and
 * loadData has Glide load mediaUrl into it, center-cropped to the view's bounds.
 */
package com.cyvaza.advert.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.R;

/**
 * 描述： 图片类型的卡片广告
 */
public class ImageViewHolderForActivity extends AdvertViewHolderForActivity<AppCompatActivity, Advertisement> {

    /**
     * Also used by the Fragment adapter when it inflates image cards.
     */
    public static final int LAYOUT_ID = R.layout.jy_advert_view_img;

    /**
     * 构造方法
     */
    public ImageViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * 广告的主图
     */
    private ImageView imageView;

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.ad_img);
    }

    @Override
    public void loadData() {
        // Glide.with(activity) ties the request to the activity's lifecycle, and loadData relies
        // on findViews having set imageView.
        Glide.with(getActivity()).load(getData().mediaUrl).centerCrop().into(imageView);
    }
}
