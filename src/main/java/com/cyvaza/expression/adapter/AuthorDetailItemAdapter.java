/*
 * Feeds a RecyclerView listing packages for one author, where the row at position 0 is a header
 * and every later row is a pack card. Both kinds are bound from the same dataList: getItemViewType
 * picks the header type only for position 0, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder passes dataList.get(position) to whichever holder was created, so the first
 * element supplies the header text and is not drawn as a pack card.
 */
package com.cyvaza.expression.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.expression.viewholder.AuthorDetailHeaderViewholder;
import com.cyvaza.expression.viewholder.AuthorDetailPackItemViewholder;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

/**
 * Description 作者下的包列表adapter
 **/
public class AuthorDetailItemAdapter extends MageAdapterForActivity<ExpressionPackageInfo> {

    /**
     * Type ids compared in onCreateViewHolder; any value other than headerType yields a pack card
     * holder.
     */
    private int headerType = 1;
    private int itemType = 2;

    public AuthorDetailItemAdapter(@NonNull Activity activity){
        super(activity);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return headerType;
        }else{
            return itemType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

       if(holder instanceof AuthorDetailHeaderViewholder){
           ((AuthorDetailHeaderViewholder) holder).setData(dataList.get(position));
       }if(holder instanceof AuthorDetailPackItemViewholder){
           ((AuthorDetailPackItemViewholder) holder).setData(dataList.get(position));
       }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType==headerType){
            View view = inflateView(parent, AuthorDetailHeaderViewholder.LAYOUT_ID);
            return new AuthorDetailHeaderViewholder(activity,view);
        }else{
            View view = inflateView(parent, AuthorDetailPackItemViewholder.LAYOUT_ID);
            return new AuthorDetailPackItemViewholder(activity,view);
        }

    }
}
