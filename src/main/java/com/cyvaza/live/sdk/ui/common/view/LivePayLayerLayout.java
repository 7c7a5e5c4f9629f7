/*
 * Lays out one LivePayLayerItemLayout per product in a horizontal row of equal-width options.
 * bindData stores the list and builds the options, selecting the second one by default. Each
 * option's select callback first runs selectItem, which clears every option and then marks the
 * tapped one. It then passes the product to the row's SelectCallBack, if one is set. selectItem
 * assumes child i is the option for product i.
 */
package com.cyvaza.live.sdk.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvaza.live.sdk.ui.common.intercepter.panel.PayLayerPanel;
import com.cyvaza.live.sdk.ui.common.intercepter.bean.PayProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付弹层中间部分的那一排多个价格版本选项的根布局
 *
 * 带有点击事件
 */
public class LivePayLayerLayout extends LinearLayout {

    /**
     * 产品列表
     */
    private List<PayProductBean> products = new ArrayList<>();

    /**
     * 点击回调
     */
    private SelectCallBack selectCallBack;

    /**
     * The callback may stay null; it is checked before each use.
     */
    public void setOnSelectCallBack(SelectCallBack callBack)
    {
        this.selectCallBack = callBack;
    }

    public LivePayLayerLayout(Context context)
    {
        super(context);

        setOrientation(HORIZONTAL);
    }


    public LivePayLayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
    }


    public LivePayLayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
    }


    /**
     * The panel is passed to every option so a confirming tap can dismiss it.
     */
    public void bindData(List<PayProductBean> products, PayLayerPanel panel)
    {
        this.products = products;

        buildItems(panel);
    }

    private void buildItems(PayLayerPanel panel)
    {
        for (int i = 0; i < products.size(); i++)
        {
            LivePayLayerItemLayout layout = new LivePayLayerItemLayout(getContext(), panel);

            // Zero width with weight 1 splits the row evenly; with three products, each option
            // gets a third of the width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.weight = 1;

            layout.setLayoutParams(layoutParams);

            layout.setOnItemSelectCallBack(new LivePayLayerItemLayout.ItemSelectCallBack() {

                @Override
                public void onItemSelect(LivePayLayerItemLayout layout, PayProductBean bean)
                {
                    // 选中要显示选中的那一个，其它几个不显示
                    selectItem(layout);

                    // 通知，选择了哪一个Item
                    if (selectCallBack != null)
                    {
                        selectCallBack.onSelect(bean);
                    }
                }
            });

            layout.setData(products.get(i));

            // 默认选中第二项
            if (i == 1)
            {
                layout.setSelectStatus(true);
            }

            addView(layout);
        }
    }


    /**
     * 选择了某一个Item
     */
    public void selectItem(LivePayLayerItemLayout currentLayout)
    {
        // Walks products.size() children and casts each one, so the children must be exactly these
        // options, in product order.
        for (int i = 0; i < products.size(); i++)
        {
            LivePayLayerItemLayout itemLayout = (LivePayLayerItemLayout) getChildAt(i);

            itemLayout.setSelectStatus(false);
        }

        currentLayout.setSelectStatus(true);
    }



    /**
     * Fires after the row has already moved the selection to the tapped option.
     */
    public interface SelectCallBack
    {
        void onSelect(PayProductBean productBean);
    }
}
