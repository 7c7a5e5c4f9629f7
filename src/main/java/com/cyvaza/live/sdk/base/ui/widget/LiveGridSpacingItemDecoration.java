/*
 * RecyclerView item decoration that spaces a grid with `spanCount` columns. Each item's column is
 * its adapter position modulo the span count. The horizontal spacing is split between an item's
 * left and right offsets so that each gap between columns adds up to `spacing`. With
 * `includeEdge`, the outer edges and every row's bottom also get spacing; without it, only rows
 * after the first get top spacing.
 */
package com.cyvaza.live.sdk.base.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LiveGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    //列数
    private int spanCount;
    //横向间隔
    private int spacing;
    //纵向间距
    private int verticalSpacing;

    private boolean includeEdge;

    public LiveGridSpacingItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With span 3 and spacing 30, the (left, right) offsets are (30,10), (20,20), (10,30).
            // Each inner gap is 10 + 20 = 30, and each outer edge is 30. Integer division can
            // leave a pixel of difference when the spacing does not divide evenly.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing here, while every item gets bottom spacing, so
            // rows are `verticalSpacing` apart with the same margin above and below.
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // With span 3 and spacing 30, the offsets are (0,20), (10,10), (20,0). The outer edges
            // get nothing, and each inner gap is still 20 + 10 = 30.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Every row except the first gets top spacing, so rows are `verticalSpacing` apart
            // with no margin above the first row or below the last.
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }
}
