/*
 * Activity template 002: the jy_template_list_002 layout with a list that supports refresh and
 * paging, plus a tip area that holds one view at a time. onCreate inflates the layout, finds the
 * list and the tip area, hands them to the base class and then calls initViews.
 */
package com.cyvaza.templates.list.list002;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.R;
import com.cyvaza.templates.list.base.A.TP_List_Refresh_LoadMore_A;

/**
 * 模板布局名: Topic 编号: 2
 */

public abstract class JY_TP_List002A extends TP_List_Refresh_LoadMore_A {

    // 话题提示区域的父布局
    private FrameLayout tipArea;

    /**
     * Clearing first keeps at most one tip view in the area. The view must not already have a
     * parent, and tipArea is only set in onCreate.
     */
    public void TP_showTip(View view) {
        // 清空视图
        tipArea.removeAllViews();
        // 添加视图
        tipArea.addView(view);
        // 监听视图的layout方法
        view.getViewTreeObserver().addOnGlobalLayoutListener(new TipLayoutListener(this, view));
    }

    // 隐藏话题提示
    public void clearTip() {
        // tipArea is set in onCreate, so this needs onCreate to have run.
        tipArea.removeAllViews();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 加载布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.jy_template_list_002, null);
        // The content is set before the findViewById calls below, which search it.
        this.setContentView(contentView);

        // 绑定Recycler view到父类
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Topic的提示区域
        tipArea = (FrameLayout) findViewById(R.id.tip_area);

        // 配置Recycler view
        this.setRecyclerView(recyclerView);

        // 配置下拉刷新和上拉加载的功能
        this.TP_initRefreshPresenter(contentView);

        // 初始化子A的views
        this.initViews();

    }

}
