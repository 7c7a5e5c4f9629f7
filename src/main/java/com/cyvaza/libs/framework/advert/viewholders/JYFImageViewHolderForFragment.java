package com.cyvaza.libs.framework.advert.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

/**
 * 类的介绍：单张图片的广告
 */
public class JYFImageViewHolderForFragment extends JYFAdvertViewHolderForFragment<Fragment, JYFAdvert> {
    public static final int LAYOUT_ID = R.layout.lib_framework_advert_view_image;

    private ImageView imageView;

    public JYFImageViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        imageView = findViewById(R.id.ad_image);
    }

    @Override
    public void loadData() {
        loadImage(imageView, getData().ad_img);
    }
}
