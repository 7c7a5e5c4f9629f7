/*
 * Feeds a list with one MyExpressionPackItemViewholder row per ExpressionPackageInfo in dataList;
 * positions map directly to list indices since there is no header row.
 */
package com.cyvaza.expression.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.expression.viewholder.MyExpressionPackItemViewholder;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

/**
 * Description 我的表情包列表
 **/
public class MyExpressionItemAdapter extends MageAdapterForActivity<ExpressionPackageInfo> {

    public MyExpressionItemAdapter(@NonNull Activity activity){
        super(activity);
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding by raw position means the delete event a holder posts carries an index into this
        // same dataList.
        if(holder instanceof MyExpressionPackItemViewholder){
            ((MyExpressionPackItemViewholder)holder).setData(dataList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType inflates the same layout and holder.
        View view = inflateView(parent,MyExpressionPackItemViewholder.LAYOUT_ID);
        return new MyExpressionPackItemViewholder(activity,view);
    }
}
