/*
 * Drives a RecyclerView of tag groups whose rows all come from the shared SearchTagDataManager
 * singleton rather than the adapter's own list. getItemCount and getItemViewType read that
 * manager. A group with groupType 0 becomes a header row and any other value a normal row.
 * onCreateViewHolder inflates the matching holder layout, and onBindViewHolder hands the item at
 * the same position to that holder.
 */
package com.cyvaza.libs.search.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.libs.search.manager.SearchTagDataManager;
import com.cyvaza.libs.search.bean.SearchTagGroupBean;
import com.cyvaza.libs.search.viewholder.SearchTagGroupHeaderHolder;
import com.cyvaza.libs.search.viewholder.SearchTagGroupNormalHolder;

public class SearchTagGroupAdapter extends MageAdapterForActivity<SearchTagGroupBean> {
    private final  int typeHeader = 0;
    private final  int typeNormal = 1;
    public SearchTagGroupAdapter(@NonNull Activity activity){
        super(activity);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the typeHeader value returned by getItemViewType, and every other type gets
        // the normal holder.
        if(viewType == 0){
            View view = inflateView(parent, SearchTagGroupHeaderHolder.LAYOUT_ID);
            return new SearchTagGroupHeaderHolder(activity,view,this);
        }else{
            View view = inflateView(parent, SearchTagGroupNormalHolder.LAYOUT_ID);
            return new SearchTagGroupNormalHolder(activity,view,this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches read the same manager position, so the bound item is the one that chose
        // the view type.
        if (holder instanceof SearchTagGroupHeaderHolder) {
            ((SearchTagGroupHeaderHolder) holder).setData(SearchTagDataManager.getInstance().getItem(position));
        }
        if(holder instanceof SearchTagGroupNormalHolder){
            ((SearchTagGroupNormalHolder) holder).setData(SearchTagDataManager.getInstance().getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        return SearchTagDataManager.getInstance().getCount();
    }
    @Override
    public int getItemViewType(int position) {
        // A bean with groupType 2, for example, yields typeNormal (1).
        SearchTagGroupBean bean = (SearchTagGroupBean) SearchTagDataManager.getInstance().getItem(position);
        return bean.groupType == 0 ? typeHeader : typeNormal;
    }


}
