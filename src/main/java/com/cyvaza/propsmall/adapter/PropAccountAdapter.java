/*
 * Lists PropAccountBean entries owned by the shared PropAccountManager instance, each drawn by a
 * PropAccountViewHolder. The count and the rows are both read from the manager on demand; the
 * adapter keeps no list of its own.
 */
package com.cyvaza.propsmall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.propsmall.adapter.viewholder.PropAccountViewHolder;
import com.cyvaza.propsmall.cache.PropAccountManager;

public class PropAccountAdapter extends MageAdapterForActivity<PropAccountBean> {

    public PropAccountAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return PropAccountManager.getInstance().size();
    }

    /**
     * Binding fetches entry i from the manager at bind time, so a holder shows the entry found at
     * that position then, not when the holder was created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((PropAccountViewHolder) viewHolder).setData(PropAccountManager.getInstance().get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View builder = inflateView(parent, PropAccountViewHolder.LAYOUT_ID);
        return new PropAccountViewHolder(activity, builder);
    }
}
