/*
 * Root holder for chat rows: it keeps the activity, finds views once through initViews, and takes
 * each item plus the previous item's time through bindData.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 所有ViewHolder的基类
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder
{
    // 所在的上下文
    protected Activity activity;

    public BaseViewHolder(View itemView, Activity activity)
    {
        super(itemView);
        this.activity = activity;
        // Runs before any subclass constructor body or field initializer, so overrides can rely
        // only on itemView and activity.
        initViews(itemView);
    }

    /**
     * 初始化所有Views
     */
    public abstract void initViews(View itemView);

    /**
     * 绑定数据Bean
     *
     * @param t          数据
     * @param timeBefore 上一条数据时间
     */
    public abstract void bindData(Object t, long timeBefore);

}
