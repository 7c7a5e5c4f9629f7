/*
 * Lays out a module's recommended entries as a grid with three columns, built fresh on each bind.
 * loadData clears the container and computes the row count. For each row it creates a horizontal
 * LinearLayout with middle dividers, fills it through addLayout with one DiscoverItemLayout per
 * entry, and appends it. Rebuilding on every bind means nothing from an earlier bean survives.
 */
package com.cyvaza.discover.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.discover.R;
import com.cyvaza.discover.layouts.DiscoverItemLayout;
import com.cyvaza.framework.beans.DiscoverMoudleBean;
import com.cyvaza.framework.fragment.JY_Fragment;

/**
 * 推荐项样式
 */

public class DiscoverRecommentHolder extends MageViewHolderForFragment<JY_Fragment, DiscoverMoudleBean> {

    public static int LAYOUT_ID = R.layout.jy_discover_moudle_recomment_item;

    /**
     * Row count from the latest bind, written and read only inside loadData.
     */
    private int row;

    //列固定
    private int column = 3;

    private LinearLayout recommentLayout;

    public DiscoverRecommentHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        recommentLayout = findViewById(R.id.ll_recomment);
    }

    @Override
    public void loadData() {

        // Clearing first is needed because rows are appended below. Without it, a recycled holder
        // would stack the new rows under the old ones.
        recommentLayout.removeAllViews();

        //计算行数
        if (getData().discoverBeans.size() % column == 0) {
            // discoverBeans must be non-null here. For example, 6 entries give 6 / 3 = 2 full
            // rows, and 0 entries give 0 rows, leaving the container empty.
            row = getData().discoverBeans.size() / column;
        } else {
            // Partial last row: 7 entries give 7 / 3 + 1 = 3 rows.
            row = getData().discoverBeans.size() / column + 1;
        }

        // Each row has weight 1 against a weight sum equal to the row count, so the rows share the
        // container's height equally.
        recommentLayout.setWeightSum(row);

        for (int i = 0; i < row; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;

            LinearLayout linearLayout = new LinearLayout(getFragment().getContext());
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // A weight sum of 3 with each cell weighted 1 makes every cell a third of the width. A
            // short last row keeps that cell width and leaves the rest of the row empty.
            linearLayout.setWeightSum(column);
            linearLayout.setDividerDrawable(getFragment().getContext().getResources().getDrawable(R.drawable.jy_discover_divider_line));
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            addLayout(i, linearLayout);
            recommentLayout.addView(linearLayout, params);
        }
    }

    /**
     * Fills row i with entries i*3 through i*3+2 and skips indices past the end of the list. For
     * example, row 2 of 7 entries gets only index 6.
     */
    private void addLayout(int i, LinearLayout linearLayout) {
        for (int j = 0; j < column; j++) {
            int index = i * column + j;
            if (index < getData().discoverBeans.size()) {

                DiscoverItemLayout discoverItemLayout = new DiscoverItemLayout(getFragment().getContext());
                // Width 0 with weight 1 lets the row's weight sum decide each cell's width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;

                discoverItemLayout.bindData(getData().discoverBeans.get(index), getFragment());

                discoverItemLayout.setLayoutParams(params);
                linearLayout.addView(discoverItemLayout, params);
            }
        }
    }
}
