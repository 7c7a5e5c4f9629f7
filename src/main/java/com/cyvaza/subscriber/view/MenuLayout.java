/*
 * Builds a menu from a MenuGroup: setMenu removes any previous children and adds one centred black
 * text row per item. Each row is tagged with its item and wired to the shared click listener, and
 * a light grey divider goes between neighbouring rows. While adding rows and dividers it sums
 * their heights in dp into totalHeight, so a caller can size a container before layout runs.
 */
package com.cyvaza.subscriber.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.utils.DensityUtils;

import com.cyvaza.subscriber.beans.MenuGroup;
import com.cyvaza.subscriber.beans.MenuItem2;

/**
 * 菜单布局
 */
public class MenuLayout extends LinearLayout {

    /**
     * Menu type constants; setMenu does not read them.
     */
    public final static int TYPE_TEXT = 0;

    public final static int TYPE_IMAGE = 1;

    public final static int TYPE_HEADER = 2;

    private Context context;

    /**
     * 整个菜单的总高度(dp)
     */
    public int totalHeight = 0;

    /**
     * Row height in dp; it is converted to pixels for each row's layout params but added to
     * totalHeight unconverted.
     */
    public final int itemHeight = 45;

    /**
     * Divider thickness in dp, counted into totalHeight once per gap between rows.
     */
    public final int dividerHeight = 1;

    public final int bottomMargin = 5;

    private int selectedIndex = -1;

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MenuLayout(Context context, int selectedIndex) {
        super(context);
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    public int dpToPx(float dp) {

        float density = (context.getResources().getDisplayMetrics().density);
        // Rounds to the nearest pixel: 45 dp at density 2.75 gives 123.75 + 0.5 = 124.25, which is
        // cast down to 124.
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * 设置Menu菜单内容
     */
    public void setMenu(MenuGroup menuGroup, int selectedIndex, View.OnClickListener onClickListener) {
        removeAllViews();
        // Reset so that calling setMenu again does not add the new menu's height on top of the old
        // one.
        totalHeight = 0;
        for (int i = 0; i < menuGroup.items.size(); i++) {
            MenuItem2 item = menuGroup.items.get(i);

            // 创建Menu条目
            TextView textView = new TextView(context);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(itemHeight));
            // Only the last row gets the 5 dp bottom margin, and that margin is not added to
            // totalHeight.
            if (i == menuGroup.items.size() - 1) {
                layoutParams.setMargins(0, 0, 0, dpToPx(bottomMargin));
            }
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(onClickListener);
            textView.setText(item.title);
            // The tag carries the MenuItem2, so the one shared listener can tell which item was
            // clicked.
            textView.setTag(item);
            totalHeight += itemHeight;
            addView(textView);


            // 如果不是最后一个Item，那么给他们之间加一条分割线
            if (i < menuGroup.items.size() - 1) {
                ImageView imageView = new ImageView(context);
                LayoutParams imageLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(dividerHeight));
                imageLayoutParams.setMargins(DensityUtils.dpToPx(context, 10), 0, DensityUtils.dpToPx(context, 10), 0);
                imageView.setLayoutParams(imageLayoutParams);

                imageView.setBackgroundColor(Color.parseColor("#e7e7e7"));
                addView(imageView);

                // Example: three items give 3 × 45 + 2 × 1 = 137 dp.
                totalHeight += dividerHeight;
            }
        }
    }
}
