/*
 * Feeds the expression-center grid from the ExpressionPackManager singleton instead of the
 * adapter's own dataList, using a single row type of MainExpressionPackViewholder. Both the row
 * count and each bound pack come from the manager, so changes to the manager's contents have to be
 * followed by a notify call on this adapter before RecyclerView binds again.
 */
package com.cyvaza.expression.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.expression.data.ExpressionPackManager;
import com.cyvaza.expression.viewholder.MainExpressionPackViewholder;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

/**
 * Description 表情中心列表
 **/
public class ExpressionPackItemAdapter extends MageAdapterForActivity<ExpressionPackageInfo> {

    public ExpressionPackItemAdapter(@NonNull Activity activity){
        super(activity);
    }

    @Override
    public int getItemCount() {
        return ExpressionPackManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // Only this holder type is ever created, and the check keeps the cast from failing.
         if(holder instanceof MainExpressionPackViewholder){
              ((MainExpressionPackViewholder)holder).setData(ExpressionPackManager.getInstance().getPack(position));
         }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent,MainExpressionPackViewholder.LAYOUT_ID);
        return new  MainExpressionPackViewholder(activity,view);
    }
}
