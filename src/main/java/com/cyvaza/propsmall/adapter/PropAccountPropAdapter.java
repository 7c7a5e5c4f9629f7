/*
 * Displays the PropBean list passed in at construction, one PropAccountItemViewHolder per row. The
 * size and each item come from the base class's stored list through getDataSize and getItem.
 */
package com.cyvaza.propsmall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.propsmall.adapter.viewholder.PropAccountItemViewHolder;

import java.util.ArrayList;

public class PropAccountPropAdapter extends MageAdapterForActivity<PropBean> {

    public PropAccountPropAdapter(@NonNull Activity activity, @NonNull ArrayList<PropBean> dataList) {
        super(activity, dataList);
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    /**
     * Row i of the stored list goes to the holder at i. The cast without a check holds because
     * onCreateViewHolder makes only this holder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((PropAccountItemViewHolder) viewHolder).setData(getItem(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View builder = inflateView(parent, PropAccountItemViewHolder.LAYOUT_ID);
        return new PropAccountItemViewHolder(activity, builder);
    }

}
