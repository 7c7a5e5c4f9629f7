/*
 * Binds one discover-page module bean to an activity-style layout inside a fragment-hosted list.
 * findViews looks the layout up once, and loadData then hands it the bean and the fragment,
 * skipping modules that have no entries.
 */
package com.cyvaza.discover.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.discover.R;
import com.cyvaza.discover.layouts.DiscoverActivityLayout;
import com.cyvaza.framework.beans.DiscoverMoudleBean;
import com.cyvaza.framework.fragment.JY_Fragment;

/**
 * 活动模块样式
 */

public class DiscoverActivityHolder extends MageViewHolderForFragment<JY_Fragment, DiscoverMoudleBean> {

    public static int LAYOUT_ID = R.layout.jy_discover_moudle_activity_item;

    private DiscoverActivityLayout activityLayout;

    public DiscoverActivityHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // The layout must be found here before loadData runs, because loadData uses this field
        // without a null check.
        activityLayout = findViewById(R.id.activity_layout);
    }

    @Override
    public void loadData() {
        // With a null or empty discoverBeans list, setData is not called, so a recycled holder
        // keeps whatever the layout showed last.
        if (getData().discoverBeans != null && getData().discoverBeans.size() > 0) {
            activityLayout.setData(getData(), getFragment());
        }
    }
}
