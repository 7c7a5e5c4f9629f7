/*
 * Base of the rank-list row view holder chain, extended in turn by the left, middle, right and
 * gift layers. Each layer's findViews and loadData call super first, so views are looked up and
 * bound top-down. Every layer registers its clickable views with this same onClick, and each
 * override tests the clicked view by identity. A tap on the row itself ends in
 * onItemClickListener.
 */
package com.cyvaza.live.sdk.base.ui.common.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.interceptor.InterceptorManager;

/**
 * 排行榜条目基类
 *
 */
public abstract class RankListBaseViewHolder<T1, T2> extends MageViewHolderForFragment<T1, T2> implements View.OnClickListener {
    public static final int LAYOUT_ID = R.layout.live_ui_base_adapter_ranklist_item;


    /**
     * Public so subclasses and callers can use it from click handlers.
     */
    public InterceptorManager interceptorManager = new InterceptorManager();


    public RankListBaseViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void loadData() {
        // Registers the whole row; subclasses add their child views to the same listener.
        getItemView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Identity check: child views routed here by subclasses fall through without triggering
        // the row handler.
        if (v == itemView) {
            onItemClickListener(v);
            return;
        }
    }

    /**
     * 点击事件处理
     */
    public abstract void onItemClickListener(View view);
}
