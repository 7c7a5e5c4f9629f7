/*
 * Feeds the detail list of one expression pack: a header row built from a separately supplied
 * ExpressionPackageInfo, followed by one picture row per ExpressionItemBean in dataList. The
 * header is not in dataList, so the count is one more than the list size and picture rows read
 * dataList.get(position - 1). setPackageInfo should run before the header is bound, since binding
 * passes whatever packageInfo holds at that moment.
 */
package com.cyvaza.expression.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.expression.viewholder.ExpressionDetailHeaderViewholder;
import com.cyvaza.expression.viewholder.ExpressionDetailPictureViewholder;
import com.cyvaza.framework.beans.emoji.ExpressionItemBean;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

public class ExpressionDetailItemAdapter extends MageAdapterForActivity<ExpressionItemBean>{
    private int headerType = 1;
    private int itemType = 2;

    /**
     * Source for the header row only; kept apart from dataList so the item list holds pictures
     * alone.
     */
    private ExpressionPackageInfo packageInfo;

    public void setPackageInfo(ExpressionPackageInfo packageInfo){this.packageInfo=packageInfo;}

    public ExpressionDetailItemAdapter(@NonNull Activity activity){
        super(activity);
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, e.g. 5 pictures give 6 rows, with positions 1 to 5 mapping
        // to indices 0 to 4.
        return dataList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return headerType;
        }else{
            return itemType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ExpressionDetailHeaderViewholder){
            ((ExpressionDetailHeaderViewholder)holder).setData(packageInfo);
        }

        if(holder instanceof ExpressionDetailPictureViewholder){
            ((ExpressionDetailPictureViewholder)holder).setData(dataList.get(position-1));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType==headerType){
            View  view=inflateView(parent,ExpressionDetailHeaderViewholder.LAYOUT_ID);
            return new ExpressionDetailHeaderViewholder(activity,view);
        }else{
            View view = inflateView(parent,ExpressionDetailPictureViewholder.LAYOUT_ID);
            return new ExpressionDetailPictureViewholder(activity,view);
        }
    }
}
