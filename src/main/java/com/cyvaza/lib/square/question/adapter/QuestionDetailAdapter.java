/*
 * Adapter for the question detail list. Each position in QuestionDetailData holds a
 * QuestionDetailGroup whose viewType selects the holder: 0 is the header, 1 an answer, 2 the
 * empty-answer placeholder and 3 the top message. Binding dispatches on the holder's class. Answer
 * holders receive only the group's answer field, while the other three receive the whole item at
 * that position.
 */
package com.cyvaza.lib.square.question.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.square.question.bean.QuestionDetailGroup;
import com.cyvaza.lib.square.question.model.QuestionDetailData;
import com.cyvaza.lib.square.question.viewholder.QuestionDetailAnswerEmptyViewHolder;
import com.cyvaza.lib.square.question.viewholder.QuestionDetailAnswerViewHolder;
import com.cyvaza.lib.square.question.viewholder.QuestionDetailHeaderViewHolder;
import com.cyvaza.lib.square.question.viewholder.QuestionDetailTopMsgViewHolder;

/**
 * <p>Description: 提问详情页 Adapter</p>
 */

public class QuestionDetailAdapter extends MageAdapterForActivity<QuestionDetailGroup> {
    //数据源
    private QuestionDetailData detailData = new QuestionDetailData();

    public QuestionDetailAdapter(@NonNull Activity host, QuestionDetailData detailData) {
        super(host);
        // The caller's data object replaces the default instance, so the adapter reads that shared
        // object and reflects its changes after a notify.
        this.detailData = detailData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new QuestionDetailHeaderViewHolder(getHostActivity(), inflateView(viewGroup, QuestionDetailHeaderViewHolder.LAYOUT_ID));
        } else if (viewType == 1) {
            return new QuestionDetailAnswerViewHolder(getHostActivity(), inflateView(viewGroup, QuestionDetailAnswerViewHolder.LAYOUT_ID));
        } else if (viewType == 2) {
            return new QuestionDetailAnswerEmptyViewHolder(getHostActivity(), inflateView(viewGroup, QuestionDetailAnswerEmptyViewHolder.LAYOUT_ID));
        } else if (viewType == 3) {
            return new QuestionDetailTopMsgViewHolder(getHostActivity(), inflateView(viewGroup, QuestionDetailTopMsgViewHolder.LAYOUT_ID));
        }
        // A viewType outside 0 to 3 produces no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof QuestionDetailHeaderViewHolder) {
            ((QuestionDetailHeaderViewHolder) viewHolder).setData(detailData.getItem(i));
        } else if (viewHolder instanceof QuestionDetailAnswerViewHolder) {
            ((QuestionDetailAnswerViewHolder) viewHolder).setData(((QuestionDetailGroup) detailData.getItem(i)).answer);
        } else if (viewHolder instanceof QuestionDetailAnswerEmptyViewHolder) {
            ((QuestionDetailAnswerEmptyViewHolder) viewHolder).setData(detailData.getItem(i));
        } else if (viewHolder instanceof QuestionDetailTopMsgViewHolder) {
            ((QuestionDetailTopMsgViewHolder) viewHolder).setData(detailData.getItem(i));
        }
    }

    @Override
    public int getItemCount() {
        // The row count is taken straight from the data object, so it must match the list that
        // getItemViewType indexes.
        return detailData.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry is cast to QuestionDetailGroup, so every element of the list must be one, and
        // its viewType must be in 0 to 3.
        return ((QuestionDetailGroup) detailData.getList().get(position)).viewType;
    }
}
