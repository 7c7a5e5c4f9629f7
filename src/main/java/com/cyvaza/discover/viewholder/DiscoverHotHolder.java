/*
 * Binds a hot discover module to its layout and sizes the surrounding frame by the number of
 * entries. loadData acts only when the module has entries. It sets the RatioFrameLayout's height
 * and width ratios for three or four entries, then passes the bean and the fragment to the hot
 * layout.
 */
package com.cyvaza.discover.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.layout.RatioFrameLayout;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.discover.R;
import com.cyvaza.discover.layouts.DiscoverHotLayout;
import com.cyvaza.framework.beans.DiscoverMoudleBean;
import com.cyvaza.framework.fragment.JY_Fragment;

/**
 * 热门模块样式
 */

public class DiscoverHotHolder extends MageViewHolderForFragment<JY_Fragment, DiscoverMoudleBean> {

    public static int LAYOUT_ID = R.layout.jy_discover_moudle_hot_item;

    private DiscoverHotLayout hotContainer;

    //为了宽高比
    private RatioFrameLayout ratioFrameLayout;

    public DiscoverHotHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        hotContainer = findViewById(R.id.ll_hot_container);
        // Both views must be found before loadData, which uses them without null checks.
        ratioFrameLayout = findViewById(R.id.ll_hot_ratio);
    }

    @Override
    public void loadData() {
        // Counts other than 3 or 4 skip the ratio calls. A recycled holder therefore keeps the
        // ratio it was given for an earlier module.
        if (getData().discoverBeans != null && getData().discoverBeans.size() > 0) {

            //按条目数调整宽高比
            if (getData().discoverBeans.size() == 4) {
                // Four entries give height 2 to width 3.
                ratioFrameLayout.setHeightRatio(2);
                ratioFrameLayout.setWidthRatio(3);
            } else if (getData().discoverBeans.size() == 3) {
                // Three entries give height 38 to width 75, a frame just over half as tall as it
                // is wide.
                ratioFrameLayout.setHeightRatio(38);
                ratioFrameLayout.setWidthRatio(75);
            }

            // The hot layout is filled after the ratio is set, and only for modules with entries.
            hotContainer.setData(getData(), getFragment());
        }
    }
}
