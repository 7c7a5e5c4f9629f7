/*
 * Adapter for the reply list, following the same pattern as the question detail adapter. viewType
 * 0 is a header, 1 a reply, and 2 reuses the question detail empty-answer holder. Header and reply
 * holders receive the item at their position. The empty holder is not given any data, so it shows
 * its layout as inflated.
 */
package com.cyvaza.lib.square.question.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.square.question.bean.ReplyListGroup;
import com.cyvaza.lib.square.question.model.ReplyListData;
import com.cyvaza.lib.square.question.viewholder.QuestionDetailAnswerEmptyViewHolder;
import com.cyvaza.lib.square.question.viewholder.ReplyListHeaderViewHolder;
import com.cyvaza.lib.square.question.viewholder.ReplyListReplyViewHolder;

/**
 * <p>Description: 回复列表 Adapter </p>
 */

public class ReplyListAdapter extends MageAdapterForActivity<ReplyListGroup> {
    //数据源
    private ReplyListData replyData = new ReplyListData();

    public ReplyListAdapter(@NonNull Activity host, ReplyListData replyData) {
        super(host);
        // The caller's ReplyListData replaces the default instance, so the adapter reads that
        // shared object and reflects its changes after a notify.
        this.replyData = replyData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new ReplyListHeaderViewHolder(getHostActivity(), inflateView(viewGroup, ReplyListHeaderViewHolder.LAYOUT_ID));
        } else if (viewType == 1) {
            return new ReplyListReplyViewHolder(getHostActivity(), inflateView(viewGroup, ReplyListReplyViewHolder.LAYOUT_ID));
        } else if (viewType == 2) {
            return new QuestionDetailAnswerEmptyViewHolder(getHostActivity(), inflateView(viewGroup, QuestionDetailAnswerEmptyViewHolder.LAYOUT_ID));
        }
        // Any viewType other than 0, 1 or 2 produces no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ReplyListHeaderViewHolder) {
            ((ReplyListHeaderViewHolder) viewHolder).setData(replyData.getItem(i));
        } else if (viewHolder instanceof ReplyListReplyViewHolder) {
            ((ReplyListReplyViewHolder) viewHolder).setData(replyData.getItem(i));
        } else if (viewHolder instanceof QuestionDetailAnswerEmptyViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return replyData.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Each list entry is cast to ReplyListGroup, and its viewType field picks the holder used
        // in onCreateViewHolder.
        return ((ReplyListGroup) replyData.getList().get(position)).viewType;
    }
}
