/*
 * Shows one string entry as an image in a RoundedImageView and sizes each cell to a third of the
 * usable screen width; findViews fixes that width once per holder, and loadData passes the
 * holder's data string to loadImage.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;

import com.cyvaza.lib.profile.R;

/**
 * 动态图标列表
 */
public class InfoDynamicItemViewHolder extends MageViewHolderForFragment<Fragment, String> {

    private RoundedImageView ivDynamic;

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_dynamic_info_item;

    public InfoDynamicItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // Example: a 1080 px screen at density 3 gives 48 dp = 144 px, so each item is (1080 -
        // 144) / 3 = 312 px wide; the cast below needs the image view's parent to be a
        // LinearLayout.
        ivDynamic = (RoundedImageView) findViewById(R.id.image_view);
        // 每个item的宽度：（屏幕宽度 - 48dp）/ 3
        float itemWidth = (ScreenUtils.getScreenWidth(getFragment().getContext())
                - DensityUtils.dp2px(getFragment().getContext(), 48.0F)) / 3;

        ((LinearLayout.LayoutParams) ivDynamic.getLayoutParams()).width = (int) itemWidth;
    }

    @Override
    public void loadData() {
        loadImage(ivDynamic, getData());
    }
}
