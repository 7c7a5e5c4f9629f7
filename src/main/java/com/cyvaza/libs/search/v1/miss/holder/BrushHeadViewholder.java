/*
 * Binds the brush-past list's header row; findViews and loadData are empty, so the row shows its
 * inflated layout unchanged.
 */
package com.cyvaza.libs.search.v1.miss.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.miss.BrushPastListActivity;
import com.cyvaza.libs.search.v1.miss.bean.BrushPastBean;

/**
 * 描述：擦肩而过头布局view holder
 */

public class BrushHeadViewholder extends MageViewHolderForActivity<BrushPastListActivity, BrushPastBean> {

    /**
     * Layout resource this header row is inflated from, kept static so it can be read before any
     * holder exists.
     */
    public static int LAYOUT_ID = R.layout.lib_search_brush_header_holder;

    public BrushHeadViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void loadData() {

    }

}
