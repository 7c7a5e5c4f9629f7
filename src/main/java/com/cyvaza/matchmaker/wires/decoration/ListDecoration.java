/*
 * Item decoration that gives each row half the configured spacing above and below, so neighbouring
 * rows end up separated by the full spacing.
 */
package com.cyvaza.matchmaker.wires.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvelio.ui.utils.DensityUtil;

/**
 * 列表分割线间隔
 *
 */

public class ListDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ListDecoration(Context context, int spacing) {
        // The spacing argument is in dp and is stored in pixels. For example, 8dp at density 3.0
        // is stored as 24px.
        this.spacing = DensityUtil.dp2px(context, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //上下各留一半间隔
        outRect.top = spacing / 2;
        // Integer halving gives 12px top and 12px bottom for 24px. An odd value such as 25 gives
        // 12 and 12, losing one pixel.
        outRect.bottom = spacing / 2;
    }
}
