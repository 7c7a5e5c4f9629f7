/*
 * Gives each grid item offsets so that the horizontal gap between neighbours in a row is always
 * spacing, and rows are separated by verticalSpacing. includeEdge decides whether the outer left,
 * right, top and bottom edges also get space. The column is taken from the adapter position, so
 * items are assumed to fill spanCount single-width columns left to right.
 */
package com.cyvaza.live.sdk.jy.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 垂直间隔(px)
     */
    private int verticalSpacing;

    /**
     * 每行中，相邻元素 之间的间隔(px)
     */
    private int spacing;

    /**
     * 每行展示的元素项目
     */
    private int spanCount;

    /**
     * 是否包括边缘
     */
    private boolean includeEdge;

    /**
     * @param spanCount       每行展示的元素项目
     * @param spacing         每行中，相邻元素 之间的间隔(px)
     * @param verticalSpacing 垂直间隔(px)
     * @param includeEdge     是否包括边缘
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    /**
     * 得到每一个元素的间隙 矩形
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        int column = position % spanCount;

        if (includeEdge) {
            // Each column's left and right offsets add up to spacing + spacing / spanCount. With
            // spanCount 3 and spacing 30, the columns get (30,10), (20,20) and (10,30). That makes
            // every inner gap 10 + 20 = 30, and the outer edges are 30 too.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets a top offset, while every item gets a bottom one, so each
            // row gap is verticalSpacing without doubling.
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // Without edges, spanCount 3 and spacing 30 give (0,20), (10,10) and (20,0). The outer
            // edges are flush and every inner gap is still 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row after the first gets space above it, so the first row touches the top and
            // the last row touches the bottom.
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }
}
