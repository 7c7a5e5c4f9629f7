/*
 * Feeds a list of FunctionItem rows to a RecyclerView. Each row is inflated from the item layout
 * and bound by an ItemMageViewHolder2, whose clicks go to MainActivity. dataList and activity come
 * from MageAdapterForActivity.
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
import com.cyvaza.modules.viewholder.ItemMageViewHolder2;

import java.util.ArrayList;

public class TestAdapter2 extends MageAdapterForActivity<FunctionItem> {

    public TestAdapter2(@NonNull Activity context, @NonNull ArrayList<FunctionItem> data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates ItemMageViewHolder2. viewType is
        // ignored, so every row has the same type.
        ItemMageViewHolder2 v = (ItemMageViewHolder2) holder;
        v.setData(dataList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. parent still
        // supplies layout params.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.item,parent,false);

        return new ItemMageViewHolder2(activity,rootView);

    }
}
