/*
 * Generic RecyclerView holder for chat rows that stores one item of type T and declares the steps
 * subclasses implement: finding views, loading data, and binding own messages versus the other
 * party's.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChatRoomViewHolder<T> extends RecyclerView.ViewHolder {
    // 当前数据
    private T data;

    // 初始化
    public ChatRoomViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    //加载数据
    public abstract void loadData();
    public abstract void findViews();
    public abstract void bindMyMessage();
    public abstract void bindOtherMessage();
    // 获取数据
    public T getData() {
        return data;
    }
    // 设置数据
    public void setData(T data) {
        this.data = data;
    }

}
