/*
 * Lays out a module's item list as a two-row grid of DiscoverItemLayout cells inside a vertical
 * LinearLayout. setData stores the module and calls buildRows, which creates each horizontal row
 * and passes it to fillRow. The two methods share the columnCount field, so buildRows must set it
 * before each fillRow call. Row 0 holds four cells and row 1 holds three, covering list positions
 * 0 through 6.
 */
package com.cyvaza.discover.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyvaza.discover.R;
import com.cyvaza.framework.beans.DiscoverMoudleBean;

public class DiscoverActivityLayout extends LinearLayout {

    private Context context;
    private DiscoverMoudleBean module;

    /**
     * Fixed at two; buildRows hard-codes four columns for row 0 and three for every later row.
     */
    private int rowCount = 2;
    /**
     * Written by buildRows before each fillRow call, which reads it as the loop bound and as the
     * stride in its position formula.
     */
    private int columnCount;

    public DiscoverActivityLayout(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public DiscoverActivityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public DiscoverActivityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    /**
     * 绑定数据
     */
    public void setData(Object data, Fragment fragment) {
        if (data == null) {
            return;
        }
        // The cast assumes callers pass a DiscoverMoudleBean; any other type throws
        // ClassCastException.
        module = (DiscoverMoudleBean) data;
        buildRows(fragment);
    }

    /**
     * 构建行视图
     */
    private void buildRows(Fragment fragment) {
        // Clearing first makes a repeated setData replace the grid instead of appending more rows.
        this.removeAllViews();
        for (int i = 0; i < rowCount; i++) {
            if (i == 0) {
                columnCount = 4;
            } else {
                columnCount = 3;
            }
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            // The weight sum equals the column count, so each weight-1 cell keeps its fixed share
            // even when the list runs out, and the unused part of the row stays empty.
            rowLayout.setWeightSum(columnCount);
            rowLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.jy_discover_divider_line));
            rowLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            fillRow(i, rowLayout, fragment);
            this.addView(rowLayout);
        }
    }

    /**
     * 构建行视图
     */
    private void fillRow(int rowIndex, LinearLayout rowLayout, Fragment fragment) {
        for (int i = 0; i < columnCount; i++) {
            // 构建 ItemView
            int position = 0;
            if (rowIndex != 0) {
                // Row 0 used four positions rather than columnCount, so later rows add 1: in row 1
                // with columnCount 3, i = 0..2 gives 3+0+1 = 4 through 6.
                position = (columnCount * rowIndex) + i + 1;
            } else {
                position = (columnCount * rowIndex) + i;
            }
            // Positions past the end of the list are skipped, so a five-item list fills row 0 and
            // only the first cell of row 1.
            if (position < module.discoverBeans.size()) {
                DiscoverItemLayout itemLayout = new DiscoverItemLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                itemLayout.bindData(module.discoverBeans.get(position), fragment);
                itemLayout.setLayoutParams(layoutParams);
                rowLayout.addView(itemLayout);
            }
        }
    }
}
