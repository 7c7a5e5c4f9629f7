/*
 * Base fragment for list pages: it keeps one RecyclerView, its layout manager and its adapter, and
 * forwards each item change notification to that adapter. A page must bind the RecyclerView with
 * setRecyclerView and then call one of the setAdapter forms before any notify call, because each
 * of these uses the stored view or adapter directly. The two setAdapter forms differ only in the
 * layout manager: one uses the LinearLayoutManager made in onViewCreated, the other takes and
 * stores one from the caller.
 */
package com.cyvaza.templates.list.base.F;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapter;

import com.cyvaza.pages.loader.EmptyPageBuilder;
import com.cyvaza.pages.template.list.view.ListPageView;
import com.cyvaza.templates.base.TP_Base_F;

public abstract class TP_List_F extends TP_Base_F implements ListPageView {

    // 列表控件
    private RecyclerView recyclerView;

    // RecyclerView 布局管理器
    private RecyclerView.LayoutManager layoutManager;

    // 数据适配器
    private MageAdapter adapter;

    // 初始化页面加载控件
    public void initLoader(){

        // Builds an enabled empty page and hands this fragment to its LoaderListener, so the
        // loader can call back into the page.
        setEmptyPage(new EmptyPageBuilder()
                .setEnabled(true)
                .build(getActivity(), new LoaderListener(this))
        );

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void updateListView() {
        // Goes through notifyDataSetChanged rather than the adapter itself, so a subclass's
        // override of that method also applies here.
        notifyDataSetChanged();
    }

    @Override
    public void setRecyclerView(RecyclerView rv) {
        this.recyclerView = rv;
    }

    @Override
    public void notifyItemMoved(int fromPosition, int toPosition) {
        // Needs setAdapter to have run first; the same holds for each notify method below, since
        // all of them forward to the stored adapter.
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void notifyItemChanged(int positionStart) {
        adapter.notifyItemChanged(positionStart);
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemInserted(int position) {
        adapter.notifyItemInserted(position);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Default manager, a vertical LinearLayoutManager. setAdapter(MageAdapter) attaches it, so
        // that call must come after this one, and the two-argument setAdapter replaces it.
        layoutManager = new LinearLayoutManager(getActivity());
    }

    @Override
    public void setAdapter(MageAdapter adapter) {
        // Needs setRecyclerView first. The adapter is stored before it is attached, so notify
        // calls from here on reach it.
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }


    @Override
    public void setAdapter(@NonNull RecyclerView.LayoutManager tLayoutManager, @NonNull MageAdapter adapter) {

        // The given manager is stored as well, so a later setAdapter(MageAdapter) call reattaches
        // this manager and not the default one, as the load-more subclasses rely on.
        this.layoutManager = tLayoutManager;

        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(tLayoutManager);

    }

    @Override
    public void notifyItemChanged(int position, Object payload) {
        // Payload form: the payload goes on to the adapter so that only part of the row is
        // rebound.
        adapter.notifyItemChanged(position, payload);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }
}
