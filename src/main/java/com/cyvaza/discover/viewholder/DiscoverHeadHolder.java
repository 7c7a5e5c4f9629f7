/*
 * Binds one discover-page module bean to a header layout in a fragment-hosted list. findViews
 * looks the layout up once, and loadData passes it the bean and the fragment when the module has
 * entries.
 */
package com.cyvaza.discover.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.discover.R;
import com.cyvaza.discover.layouts.DiscoverHeaderLayout;
import com.cyvaza.framework.beans.DiscoverMoudleBean;
import com.cyvaza.framework.fragment.JY_Fragment;

/**
 * 头部模块样式
 */

public class DiscoverHeadHolder extends MageViewHolderForFragment<JY_Fragment, DiscoverMoudleBean> {

    public static int LAYOUT_ID = R.layout.jy_discover_moudle_header_item;

    private DiscoverHeaderLayout headerLayout;

    public DiscoverHeadHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // Found once per holder and reused for every later bind.
        headerLayout = findViewById(R.id.header_layout);
    }

    @Override
    public void loadData() {

        // A null or empty discoverBeans list leaves the header layout untouched, so it keeps any
        // data bound earlier.
        if (getData().discoverBeans != null && getData().discoverBeans.size() > 0) {
            headerLayout.setData(getData(), getFragment());
        }
    }
}
