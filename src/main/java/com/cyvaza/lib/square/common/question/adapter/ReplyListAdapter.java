/*
 * Adapts a reply-list data list to a RecyclerView. viewType 0 is the reply header, 1 a reply and 2
 * the empty row, which reuses the question detail's empty holder. Holders are created by type and
 * bound by class.
 */
package com.cyvaza.lib.square.common.question.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.square.common.question.bean.ReplyListGroup;
import com.cyvaza.lib.square.common.question.list.ReplyListDataList;
import com.cyvaza.lib.square.common.question.viewholder.QuestionDetailAnswerEmptyViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.ReplyListHeaderViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.ReplyListReplyViewHolder;

/*
 * 回复列表的Adapter*/

public class ReplyListAdapter extends MageAdapterForActivity<ReplyListGroup> {

    private ReplyListDataList dataList = new ReplyListDataList();

    public ReplyListAdapter(@NonNull Activity fragment, ReplyListDataList dataList) {
        super(fragment);
        // The caller's list replaces the default one, and every count and lookup reads from it.
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
        if(viewType == 0){
            //如果是回复的头部
            return new ReplyListHeaderViewHolder(getActivity(), inflateView(parent, ReplyListHeaderViewHolder.LAYOUT_ID));
        }else if (viewType == 1){
            return new ReplyListReplyViewHolder(getActivity(), inflateView(parent,ReplyListReplyViewHolder.LAYOUT_ID));
        }else if(viewType == 2){
            return new QuestionDetailAnswerEmptyViewHolder(getActivity(), inflateView(parent, QuestionDetailAnswerEmptyViewHolder.LAYOUT_ID));
        }
        // Any other viewType yields no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position ) {
        // Header and reply rows bind the whole group. The empty row is bound with no data.
        if(holder instanceof ReplyListHeaderViewHolder){
            ((ReplyListHeaderViewHolder) holder).setData(dataList.get(position));
        }else if(holder instanceof ReplyListReplyViewHolder) {
           ((ReplyListReplyViewHolder) holder).setData(dataList.get(position));
        }else if(holder instanceof QuestionDetailAnswerEmptyViewHolder){

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // As in the detail adapter, handOnNames is called on the item before its viewType is
        // returned.
        dataList.getDataList().get(position).handOnNames();
        return dataList.getDataList().get(position).viewType;
    }
}
