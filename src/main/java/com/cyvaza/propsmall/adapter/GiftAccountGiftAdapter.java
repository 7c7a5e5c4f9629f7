/*
 * Lists PropBean items from the list handed to the constructor, and each row is drawn by a
 * GiftAccountItemViewHolder. The one PropAccountBean given at construction is shared by every
 * holder the adapter creates.
 */
package com.cyvaza.propsmall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.propsmall.adapter.viewholder.GiftAccountItemViewHolder;

import java.util.ArrayList;

/**
 * 赠送人 礼物数据
 */

public class GiftAccountGiftAdapter extends MageAdapterForActivity<PropBean> {

    /**
     * Set only by the constructor and may be null; it is passed unchanged to each new holder.
     */
    private PropAccountBean account = null;

    public GiftAccountGiftAdapter(@NonNull Activity activity, @NonNull ArrayList<PropBean> dataList, PropAccountBean account) {
        super(activity, dataList);
        this.account = account;
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((GiftAccountItemViewHolder) viewHolder).setData(getItem(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View builder = inflateView(parent, GiftAccountItemViewHolder.LAYOUT_ID);
        // Every holder gets the same account reference, so all rows of one adapter refer to the
        // same account.
        return new GiftAccountItemViewHolder(activity, builder, account);
    }
}
