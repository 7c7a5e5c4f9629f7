package com.cyvaza.templates.list.list002;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.R;
import com.cyvaza.templates.list.base.F.TP_List_Refresh_LoadMore_F;

/**
 * 模板布局名: Topic 编号: 2
 */

public abstract class JY_TP_List002F extends TP_List_Refresh_LoadMore_F {

    // 话题提示区域的父布局
    private FrameLayout tipArea;

    /**
     * Protected, so only subclasses construct it.
     */
    protected JY_TP_List002F() {}

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_template_list_002;
    }

    /**
     * This needs initData to have run. It replaces any tip shown and adds a new global layout
     * listener on each call.
     */
    public void showTip(View view) {
        // 清空视图
        tipArea.removeAllViews();
        // 添加视图
        tipArea.addView(view);
        // 监听视图的layout方法
        view.getViewTreeObserver().addOnGlobalLayoutListener(new TipViewListener(this, view));
    }

    // 隐藏话题提示
    public void clearTip() {
        // clearTip may be called before initData. In that case it does nothing.
        if (tipArea != null) {
            tipArea.removeAllViews();
        }
    }

    @Override
    protected void initData() {

        // 绑定Recycler view到父类
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);

        // Topic的提示区域
        tipArea = (FrameLayout) findView(R.id.tip_area);

        // 配置Recycler view
        this.setRecyclerView(recyclerView);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 配置下拉刷新和上拉加载的功能
        this.setupPageStatus(getRootView());

        // 初始化子A的views
        this.initViews();

    }

    /** setAdapter under the name the matchmaker's received-wires list calls. */
    public void setListAdapter(syvelio.framework.adapter.MageAdapter adapter) {
        setAdapter(adapter);
    }

    /**
     * The gold diamond page's lists set themselves up in initTemplate (adapter, empty page, first
     * load) and refresh through onRefresh: the template's initViews hands on to it.
     */
    @Override
    public void initViews() {
        initTemplate();
    }

    public void initTemplate() {
    }

    /** The page is set up; its first load follows. */
    public void onPageReady() {
    }

    @Override
    public void onRefreshData() {
    }

    /** A load of the next page that failed is asked for again. */
    public void onLoadMoreRetry() {
        onLoadMore();
    }

    /** A page's second data hook (its lists reload from the first page in it); nothing in the template calls it. */
    public void initData2() {
    }

    /** The list's own empty page (the true words lists: their tip), shown when it has no rows. */
    public void setEmptyView(View emptyView) {
        getPageStatusManager().addStatus("jy_f_page_status_empty", emptyView);
    }

}
