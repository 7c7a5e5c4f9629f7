/*
 * Builds a vertical menu of text rows from a SubscriberGroup, with thin dividers between rows, and
 * tracks the menu's total height so a caller can size it. buildMenu clears earlier rows, adds one
 * TextView per item tagged with that item, and sums row and divider heights into contentHeight.
 */
package com.cyvaza.libs.im.subscribe.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.util.DensityUtil;

import com.cyvaza.libs.im.subscribe.beans.SubscriberGroup;
import com.cyvaza.libs.im.subscribe.beans.SubscriberItem;

/**
 * 自定义菜单布局
 * 注意：{@link #buildMenu}方法调用时会将 contentHeight 置零并重新累积
 */
public class MenuLayout extends LinearLayout {

    public static final int MODE_ONE = 0, MODE_TWO = 1, MODE_THREE = 2;

    private Context context;
    private int mode = -1;

    /**
     * 布局内所有元素实际占用的高度
     */
    public int contentHeight = 0;
    /**
     * 每个菜单的高度
     */
    public final int itemHeight = 45;
    /**
     * 菜单之间分割线的高度
     */
    public final int dividerHeight = 1;
    /**
     * 布局底部垫高
     */
    public final int bottomMargin = 5;

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MenuLayout(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 45 dp gives 123.75 + 0.5 = 124.25, cast to
     * 124.
     */
    public int dpToPx(float dipValue) {
        float scale = this.context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 动态添加菜单
     *
     * @param info     菜单内容
     * @param mode     模式，仅作备用，暂时未用
     * @param listener 菜单点击监听 - 通过v.getTag() 获取菜单项
     */
    public void buildMenu(SubscriberGroup info, int mode, OnClickListener listener) {
        // Clearing first lets buildMenu be called again for another group without stacking rows;
        // contentHeight restarts at zero for the same reason.
        removeAllViews();
        contentHeight = 0;
        // info.items must be non-null; an empty list leaves the layout empty and contentHeight at
        // zero.
        for (int i = 0; i < info.items.size(); i++) {
            SubscriberItem item = info.items.get(i);

            TextView textView = new TextView(context);

            // Each row is itemHeight dp tall; only the last one gets the bottomMargin gap below
            // it.
            LayoutParams lp_text = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(itemHeight));
            if (i == info.items.size() - 1)
                lp_text.setMargins(0, 0, 0, dpToPx(bottomMargin));
            textView.setLayoutParams(lp_text);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(listener);
            textView.setText(item.label);
            // The click listener reads the SubscriberItem back from this tag.
            textView.setTag(item);
            // contentHeight accumulates dp values, not pixels, counting rows and dividers only;
            // for three items it is 3*45 + 2*1 = 137.
            contentHeight += itemHeight;
            addView(textView);

            // Dividers go only between rows, so n items give n - 1 dividers.
            if (i < info.items.size() - 1) {
                ImageView divider = new ImageView(context);
                LayoutParams lp_divider = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(dividerHeight));
                lp_divider.setMargins(DensityUtil.dp2px(context, 10), 0, DensityUtil.dp2px(context, 10), 0);
                divider.setLayoutParams(lp_divider);
                divider.setBackgroundColor(Color.parseColor("#e7e7e7"));
                addView(divider);
                contentHeight += dividerHeight;
            }

        }
    }

}
