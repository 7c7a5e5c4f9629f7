/*
 * RecyclerView adapter for the answer detail list: row 0 is a header showing the answer and hot
 * comments, and every later row shows one comment read straight from the TrueWordsDataStore
 * singleton. The adapter keeps no list of its own, so whoever changes the store must call a notify
 * method; comment rows are offset by one for the header.
 */
package com.cyvaza.truewords.activity.truewords.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.truewords.activity.truewords.viewholder.TrueWordsDetailHeadHolder;
import com.cyvaza.truewords.activity.truewords.viewholder.TrueWordsReviewTextViewholder;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.bean.TrueWordsCommentBean;
import com.cyvaza.truewords.store.TrueWordsDataStore;

/**
 * Description : 真心话详情页的列表适配器
 */
public class TrueWordsDetailAdapter extends MageAdapterForActivity<TrueWordsCommentBean> {

    private TrueWordsBean answerBean;
    /**
     * Two view types that only tell the header row from comment rows.
     */
    private int headViewType = 10;
    private int reviewViewType = 11;

    public TrueWordsDetailAdapter(@NonNull Activity activity) {
        super(activity);
    }

    public void setAnswerBean(TrueWordsBean answerBean) {
        this.answerBean = answerBean;
    }

    @Override
    public int getItemCount() {
        // 第一个位置用来显示，回答详情
        return TrueWordsDataStore.getInstance().getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headViewType;
        }

        return reviewViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder class picks the binding; position minus one maps a row to the store index, so row
        // 1 shows item 0.
        if (holder instanceof TrueWordsDetailHeadHolder) {
            ((TrueWordsDetailHeadHolder) holder).setData(answerBean);
        } else if (holder instanceof TrueWordsReviewTextViewholder) {
            ((TrueWordsReviewTextViewholder) holder).setData(TrueWordsDataStore.getInstance().getItem(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 含有头部的热门评论数据
        if (viewType == headViewType) {
            View headerView = inflateView(parent, TrueWordsDetailHeadHolder.LAYOUT_ID);
            return new TrueWordsDetailHeadHolder(getActivity(), headerView);
        }

        // 一般的评论数据
        View reviewView = inflateView(parent, TrueWordsReviewTextViewholder.LAYOUT_ID);
        return new TrueWordsReviewTextViewholder(getActivity(), reviewView);
    }
}
