/*
 * Shows the PropBean list passed to the constructor, one MyPropsViewHolder per row, with the size
 * and items taken from the base adapter's stored list. Unlike the manager-backed adapters, it
 * reads no shared state.
 */
package com.cyvaza.propsmall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.propsmall.adapter.viewholder.MyPropsViewHolder;

import java.util.ArrayList;

public class MyPropsAdapter extends MageAdapterForActivity<PropBean> {

    public MyPropsAdapter(@NonNull Activity activity, @NonNull ArrayList<PropBean> dataList) {
        super(activity, dataList);
    }

    @Override
    public int getItemCount() {
        // The size comes from the list given to the base constructor, so rows match that list's
        // entries one for one.
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((MyPropsViewHolder) viewHolder).setData(getItem(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View builder = inflateView(parent, MyPropsViewHolder.LAYOUT_ID);
        return new MyPropsViewHolder(activity, builder);
    }

}
