/*
 * Adapter listing every comment in the TrueWordsDataStore singleton with no header row, so adapter
 * position and store index are the same. It has one row type and reads the store on every call, so
 * callers must notify it after the store changes.
 */
package com.cyvaza.truewords.activity.truewords.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.truewords.activity.truewords.viewholder.TrueWordsReviewTextViewholder;
import com.cyvaza.truewords.bean.TrueWordsCommentBean;
import com.cyvaza.truewords.store.TrueWordsDataStore;

/**
 * Description : 一般评论列表
 */
public class TrueWordsTotalReviewsAdapter extends MageAdapterForActivity<TrueWordsCommentBean> {

    public TrueWordsTotalReviewsAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // No header row, so the count is the store's count without the plus one
        // TrueWordsDetailAdapter adds.
        return TrueWordsDataStore.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrueWordsReviewTextViewholder) {
            ((TrueWordsReviewTextViewholder) holder).setData(TrueWordsDataStore.getInstance().getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 一般的评论数据
        View reviewView = inflateView(parent, TrueWordsReviewTextViewholder.LAYOUT_ID);
        return new TrueWordsReviewTextViewholder(activity, reviewView);
    }
}
