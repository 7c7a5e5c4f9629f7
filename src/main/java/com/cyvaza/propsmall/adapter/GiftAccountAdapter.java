/*
 * Feeds a RecyclerView with PropAccountBean rows held by the shared GiftAccountManager instance
 * rather than by a list inside the adapter. Each row is inflated from GiftAccountViewHolder's
 * layout and filled by that holder's setData.
 */
package com.cyvaza.propsmall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.propsmall.adapter.viewholder.GiftAccountViewHolder;
import com.cyvaza.propsmall.cache.GiftAccountManager;

public class GiftAccountAdapter extends MageAdapterForActivity<PropAccountBean> {

    public GiftAccountAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // The row count is read from the manager on every call, so the list shows whatever the
        // manager holds at that moment.
        return GiftAccountManager.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((GiftAccountViewHolder) viewHolder).setData(GiftAccountManager.getInstance().get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View builder = inflateView(parent, GiftAccountViewHolder.LAYOUT_ID);
        return new GiftAccountViewHolder(activity, builder);
    }
}
