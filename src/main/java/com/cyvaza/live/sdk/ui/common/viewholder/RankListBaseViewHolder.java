/*
 * Base of the rank-list row holder chain. Each subclass finds its own views in findViews and fills
 * them through abstract hooks in loadData, calling super first. Here the whole row is made
 * clickable.
 */
package com.cyvaza.live.sdk.ui.common.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.common.ClickInterceptor;

/**
 * 排行榜接口最底层接口类，包含了布局ID
 */
public abstract class RankListBaseViewHolder<T1 ,T2 > extends MageViewHolderForFragment<T1,T2 > implements View.OnClickListener {
    public static final int LAYOUT_ID = R.layout.live_ui_adapter_ranklist_item;
    public ClickInterceptor interceptorManager = new ClickInterceptor();
    public RankListBaseViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }
    public abstract void onItemClickListener(View view);
    @Override
    public void loadData() {
        getItemView().setOnClickListener(this);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void onClick(View v) {
        // Subclasses send their child clicks through this method too, so only a click on the row
        // view itself reaches onItemClickListener.
        if(v == itemView){
            this.onItemClickListener(v);
        }
    }
}
