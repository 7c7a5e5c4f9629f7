/*
 * Feeds a list of FunctionItem rows to a RecyclerView. Each row is inflated from the item layout
 * and bound by an ItemMageViewHolder, which passes clicks on to its activity. dataList and
 * activity come from MageAdapterForActivity.
 */
package com.cyvaza.modules.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.R;
import com.cyvaza.modules.model.FunctionItem;
import com.cyvaza.modules.viewholder.ItemMageViewHolder;

import java.util.ArrayList;

public class TestAdapter extends MageAdapterForActivity<FunctionItem> {

    public TestAdapter(@NonNull Activity context, @NonNull ArrayList<FunctionItem> data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates ItemMageViewHolder. viewType is
        // ignored, so there is a single row type.
        ItemMageViewHolder v = (ItemMageViewHolder) holder;
        v.setData(dataList.get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself. parent is passed so the
        // layout's params apply.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.item,parent,false);

        return new ItemMageViewHolder(activity,rootView);

    }
}
