/*
 * Gives an Activity list page template that owns one RecyclerView, its MageAdapter and a layout
 * manager. The subclass hands in the RecyclerView with setRecyclerView, then calls setAdapter or
 * setLayoutManagerAndAdapter, both of which attach the adapter and the current layout manager to
 * the view. The layout manager defaults to a LinearLayoutManager created in onCreate. The notify
 * methods forward straight to the stored adapter, so they work only after an adapter is set, and
 * onDataChanged does a full refresh. initRefreshStatusPage registers a bad-network page whose
 * refresh click goes to a listener built on this activity.
 */
package com.cyvaza.templates.list.base.A;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapter;

import com.cyvaza.template.list.base.activity.ListPageView;
import com.cyvaza.template.network.EmptyPageBuilder;
import com.cyvaza.templates.base.TP_Base_A;

/**
 * Activity基础列表模版
 */
public abstract class TP_List_A extends TP_Base_A implements ListPageView {

    // Adapter列表项管理器
    private MageAdapter adapter;

    // RecyclerView控件
    private RecyclerView recyclerView;

    // 布局管理器
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The default layout manager exists only after this runs, so setAdapter called earlier would
     * bind a null layout manager.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 默认使用一列式布局
        layoutManager = new LinearLayoutManager(this);

    }

    /**
     * =========================================================
     * 第一部分：List页面的公共操作（列表的基本管理）
     * =========================================================
     */


    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        // Must run before setAdapter or setLayoutManagerAndAdapter, since both dereference
        // recyclerView.
        this.recyclerView = recyclerView;
    }

    @Override
    public void setAdapter(MageAdapter adapter) {

        // The adapter is stored first because every notify method below goes through this field.
        this.adapter = adapter;

        // 把Adapter绑定到RV上
        recyclerView.setAdapter(this.adapter);

        // 绑定布局管理器
        recyclerView.setLayoutManager(this.layoutManager);

    }

    /**
     * 数据改变时的回调
     */
    @Override
    public void onDataChanged() {
        // 刷新全部列表
        notifyDataSetChanged();
    }

    /**
     * =========================================================
     * 第二部分：特殊类型的状态页面
     * =========================================================
     */

    /**
     * 设置带刷新点击监听的网络异常页面
     */
    public void initRefreshStatusPage() {
        // Goes through setBadNetworkStatus, so showBadNetworkPage will show this refreshable page
        // afterwards.
        setBadNetworkStatus(new EmptyPageBuilder()
                .setRefreshEnabled(true)
                .build(this, new EmptyRefreshClickListener(this)));
    }

    /**
     * =========================================================
     * 第三部分：Adapter的操作
     * =========================================================
     */

    @Override
    public void notifyItemRemoved(int p) {
        // This and every notify method below throw NullPointerException if neither setAdapter nor
        // setLayoutManagerAndAdapter has run.
        adapter.notifyItemRemoved(p);
    }

    @Override
    public void notifyItemChanged(int p) {
        adapter.notifyItemChanged(p);
    }

    @Override
    public void notifyItemInserted(int p) {
        adapter.notifyItemInserted(p);
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int p, Object obj) {
        adapter.notifyItemChanged(p, obj);
    }

    @Override
    public void notifyItemRangeInserted(int p, int c) {
        adapter.notifyItemRangeInserted(p, c);
    }

    @Override
    public void notifyItemRangeRemoved(int p, int c) {
        adapter.notifyItemRangeRemoved(p, c);
    }

    @Override
    public void notifyItemRangeChanged(int p, int c, Object obj) {
        adapter.notifyItemRangeChanged(p, c, obj);
    }

    @Override
    public void notifyItemRangeChanged(int p, int c) {
        adapter.notifyItemRangeChanged(p, c);
    }

    @Override
    public void notifyItemMoved(int fp, int tp) {
        adapter.notifyItemMoved(fp, tp);
    }

    /**
     * =========================================================
     * 第四部分：特殊列表的自定义
     * =========================================================
     */

    /**
     * 为列表设置自定义的Adapter和LayoutManager
     */
    @Override
    public void setLayoutManagerAndAdapter(@NonNull RecyclerView.LayoutManager layoutManager,
                               @NonNull MageAdapter adapter) {

        // 记录参数
        this.layoutManager = layoutManager;
        // The layout manager is stored as well, so any later setAdapter call binds this one
        // instead of the default.
        this.adapter = adapter;

        // 把Adapter绑定到RV上
        recyclerView.setAdapter(this.adapter);

        // 绑定布局管理器
        recyclerView.setLayoutManager(this.layoutManager);

    }

}
