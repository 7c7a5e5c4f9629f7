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

/**
 * Shows the prop list passed to the constructor, with one row type only.
 */
public class MyPropsAdapter extends MageAdapterForActivity<PropBean> {

    public MyPropsAdapter(@NonNull Activity activity, @NonNull ArrayList<PropBean> dataList) {
        super(activity, dataList);
    }

    @Override
    public int getItemCount() {
        return c();
    }

    /**
     * The cast holds because onCreateViewHolder builds nothing but MyPropsViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((MyPropsViewHolder) viewHolder).setData(a(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View builder = a(parent, MyPropsViewHolder.LAYOUT_ID);
        return new MyPropsViewHolder(b, builder);
    }

}
