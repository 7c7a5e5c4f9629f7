/*
 * Sets item margins for a two-column grid: half the spacing on the inner side, the full spacing on
 * the outer edge, and half on top and bottom, so the gap between columns equals the outer margins.
 */
package com.cyvaza.profile.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvelio.ui.utils.DensityUtil;

/**
 * 功能：为两列网格列表的元素设置边距，左侧列和右侧列靠边一侧的边距不一样
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridDecoration(Context context, int toAddSpacing){
        spacing = DensityUtil.dp2px(context,toAddSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 偶数位置为左列，奇数位置为右列
        int curPosition = parent.getChildAdapterPosition(view);

        // With spacing 10px, an odd (right-column) item gets left 5 and right 10, and the even
        // item beside it gets left 10 and right 5, leaving a 5 + 5 gap between them.
        if(curPosition%2!=0){
            outRect.left = spacing/2;
            outRect.right = spacing;
            outRect.bottom = spacing/2;
            outRect.top = spacing/2;
        }else {
            outRect.left = spacing;
            outRect.right = spacing/2;
            outRect.bottom = spacing/2;
            outRect.top = spacing/2;
        }



    }
}
