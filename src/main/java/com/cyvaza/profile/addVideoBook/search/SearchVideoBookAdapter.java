/*
 * Feeds the results list from the shared SearchVideoBookDataManager singleton instead of a list of
 * its own. getItemCount and onBindViewHolder both read that singleton, so a change there shows
 * only after the activity calls notifyDataSetChanged. Each row is a SearchVideoBookViewHolder
 * inflated from its LAYOUT_ID.
 */
package com.cyvaza.profile.addVideoBook.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.profile.addVideoBook.DoubanVideoBookBean;

public class SearchVideoBookAdapter extends MageAdapterForActivity<DoubanVideoBookBean> {


    public SearchVideoBookAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return SearchVideoBookDataManager.getInstance().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, SearchVideoBookViewHolder.LAYOUT_ID);
        return new SearchVideoBookViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SearchVideoBookViewHolder) holder).setData(SearchVideoBookDataManager.getInstance().get(position));
    }
}
