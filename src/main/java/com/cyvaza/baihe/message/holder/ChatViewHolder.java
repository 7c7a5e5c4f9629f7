/*
 * Abstract base for chat rows in a RecyclerView that keeps the row's Context for subclasses.
 * Subclasses find their views in initViews and fill them in bindData.
 */
package com.cyvaza.baihe.message.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述 ui改版的聊天消息总类
 */

public abstract class ChatViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public ChatViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // This runs inside the constructor, before any subclass field initializers, so such
        // initializers would overwrite fields set here.
        initViews(itemView);
    }

    public abstract void initViews(View view);

    public abstract void bindData(Object item, long timepoint);
}
