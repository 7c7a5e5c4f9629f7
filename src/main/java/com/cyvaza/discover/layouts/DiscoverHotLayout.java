/*
 * Builds a composite block from a module's beans: a left cell bound to bean 0 and a right column
 * twice as wide whose contents depend on the list size. setData stores the module and calls
 * buildLayout, which rebuilds all children on each call. Bean 1 is bound to a
 * DiscoverHotCupidLayout placed at the top of the right column. With four beans, the bottom half
 * is a row of two DiscoverItemLayout cells for beans 2 and 3; with three beans, it is a
 * DiscoverHotImageFullLayout for bean 2.
 */
package com.cyvaza.discover.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyvaza.discover.R;
import com.cyvaza.framework.beans.DiscoverMoudleBean;

public class DiscoverHotLayout extends LinearLayout {

    private Context context;
    private DiscoverMoudleBean module;

    public DiscoverHotLayout(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }

    public DiscoverHotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }

    public DiscoverHotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }

    public void setData(Object data, Fragment fragment) {
        if (data == null) {
            return;
        }
        module = (DiscoverMoudleBean) data;
        buildLayout(fragment);
    }

    /**
     * 构建视图
     */
    private void buildLayout(Fragment fragment) {
        // Clearing first makes a repeated setData replace the block instead of adding a second
        // one.
        this.removeAllViews();
        //video
        DiscoverHotVideoLayout discoverHotVideoLayout = new DiscoverHotVideoLayout(context);
        LinearLayout.LayoutParams discoverHotVideoLayoutLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Weight 1 here against weight 2 on the right column splits the width one third to two
        // thirds.
        discoverHotVideoLayoutLayoutParams.weight = 1;
        // Indexes 0 and 1 are read with no size check, so the list must hold at least two beans.
        discoverHotVideoLayout.bindData(module.discoverBeans.get(0), fragment);
        discoverHotVideoLayout.setLayoutParams(discoverHotVideoLayoutLayoutParams);

        //right
        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(VERTICAL);
        // A weight sum of 2 with two weight-1 children gives the top and bottom halves equal
        // height.
        rightLayout.setWeightSum(2);
        rightLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.jy_discover_divider_line));
        rightLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 2;
        rightLayout.setLayoutParams(layoutParams);

        //cupid
        DiscoverHotCupidLayout discoverHotCupidLayout = new DiscoverHotCupidLayout(context);
        LinearLayout.LayoutParams discoverHotCupidLayoutLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        discoverHotCupidLayoutLayoutParams.weight = 1;
        discoverHotCupidLayout.bindData(module.discoverBeans.get(1), fragment);
        discoverHotCupidLayout.setLayoutParams(discoverHotCupidLayoutLayoutParams);
        // Only list sizes of exactly 4 or 3 add children to the right column; other sizes leave it
        // with no children.
        if (module.discoverBeans.size() == 4) {
            LayoutParams layoutParamsNew = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            layoutParamsNew.weight = 1;
            LinearLayout bottomLayout = new LinearLayout(context);
            bottomLayout.setOrientation(HORIZONTAL);
            bottomLayout.setWeightSum(2);
            bottomLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.jy_discover_divider_line));
            bottomLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            bottomLayout.setLayoutParams(layoutParamsNew);
            // Starting at index 2 skips the beans already bound to the left and cupid cells; with
            // size 4 this adds half-width cells for beans 2 and 3.
            for (int i = 2; i < module.discoverBeans.size(); i++) {
                // 构建 ItemView
                DiscoverItemLayout itemLayout = new DiscoverItemLayout(context);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                layoutParams1.weight = 1;
                itemLayout.bindData(module.discoverBeans.get(i), fragment);
                itemLayout.setLayoutParams(layoutParams1);
                bottomLayout.addView(itemLayout);
            }
            // The cupid view is added before the bottom row so it fills the top half.
            rightLayout.addView(discoverHotCupidLayout);
            rightLayout.addView(bottomLayout);
        }
        if (module.discoverBeans.size() == 3) {
            DiscoverHotImageFullLayout discoverHotImageFullLayout = new DiscoverHotImageFullLayout(context);
            LinearLayout.LayoutParams discoverHotImageFullLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            discoverHotImageFullLayoutParams.weight = 1;
            discoverHotImageFullLayout.bindData(module.discoverBeans.get(2), fragment);
            discoverHotImageFullLayout.setLayoutParams(discoverHotImageFullLayoutParams);
            // Here too the cupid goes first, so the full-image card for bean 2 fills the bottom
            // half.
            rightLayout.addView((discoverHotCupidLayout));
            rightLayout.addView(discoverHotImageFullLayout);
        }

        // The left cell is added before the right column, so it appears on the left in this
        // horizontal layout.
        this.addView(discoverHotVideoLayout);
        this.addView(rightLayout);
    }
}
