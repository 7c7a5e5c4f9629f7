/*
 * Shows the face-score PK list with a header row. The count and items come from the YanZhiPKStore
 * singleton, and each bean's itemType is used as its view type. Type 1 builds a header holder and
 * any other value builds a normal entry holder, both made with the host activity.
 */
package com.cyvaza.profile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.profile.adapter.viewholder.YanZhiPKHeaderViewHolder;
import com.cyvaza.profile.adapter.viewholder.YanZhiPKViewHolder;
import com.cyvaza.profile.bean.YanZhiPKBean;
import com.cyvaza.profile.store.YanZhiPKStore;

/**
 * 颜值PK的列表的适配器
 */
public class YanZhiPKAdapter extends MageAdapterForActivity<YanZhiPKBean> {

    public YanZhiPKAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return YanZhiPKStore.getInstance().size();
    }

    @Override
    public int getItemViewType(int position) {
        YanZhiPKBean bean = YanZhiPKStore.getInstance().get(position);
        // The bean's itemType decides the row kind. For example, 1 gives the header layout, while
        // 0 or 2 give the normal entry layout, since onCreateViewHolder only checks for 1.
        return bean.itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding branches on the holder's class, which stays consistent with creation as long as
        // only type 1 makes a header holder.
        if (holder instanceof YanZhiPKHeaderViewHolder) {
            ((YanZhiPKHeaderViewHolder) holder).setData(YanZhiPKStore.getInstance().get(position));
        } else {
            ((YanZhiPKViewHolder) holder).setData(YanZhiPKStore.getInstance().get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View root = inflateView(parent, YanZhiPKHeaderViewHolder.LAYOUT_ID);
            return new YanZhiPKHeaderViewHolder(getHostActivity(), root);
        } else {
            View root = inflateView(parent, YanZhiPKViewHolder.LAYOUT_ID);
            return new YanZhiPKViewHolder(getHostActivity(), root);
        }
    }
}
