/*
 * Adapts a question-detail data list to a RecyclerView. Each item's viewType decides its row: 0 is
 * the question header, 1 an answer, 2 the empty-answer row and 3 the top message row. Holders are
 * created from that type, and binding then picks the setData call by the holder's class, so the
 * two switches must stay in step.
 */
package com.cyvaza.lib.square.common.question.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.square.common.question.bean.QuestionDetailGroup;
import com.cyvaza.lib.square.common.question.list.QuestionDetailDataList;
import com.cyvaza.lib.square.common.question.viewholder.QuestionDetailAnswerEmptyViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.QuestionDetailAnswerViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.QuestionDetailHeaderViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.QuestionDetailTopMsgViewHolder;

/*
 * 问题详情列表的Adapter*/
public class QuestionDetailAdapter extends MageAdapterForActivity<QuestionDetailGroup> {

    private QuestionDetailDataList dataList = new QuestionDetailDataList();

    public QuestionDetailAdapter(@NonNull Activity fragment, QuestionDetailDataList dataList) {
        super(fragment);
        // The list passed in replaces the default, so the adapter reads the caller's list
        // directly.
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
        if(viewType == 0){
            //如果是问题的头部
            return new QuestionDetailHeaderViewHolder(getActivity(), inflateView(parent, QuestionDetailHeaderViewHolder.LAYOUT_ID));
        }else if (viewType == 1){
            return new QuestionDetailAnswerViewHolder(getActivity(), inflateView(parent, QuestionDetailAnswerViewHolder.LAYOUT_ID));
        }else if(viewType == 2){
            return new QuestionDetailAnswerEmptyViewHolder(getActivity(),inflateView(parent, QuestionDetailAnswerEmptyViewHolder.LAYOUT_ID));
        }else if(viewType == 3){
            return new QuestionDetailTopMsgViewHolder(getActivity(),inflateView(parent, QuestionDetailTopMsgViewHolder.LAYOUT_ID));
        }
        // Any viewType other than 0 to 3 yields no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position ) {
        // Header, empty and top-message rows receive the whole group, while answer rows receive
        // only its answer field.
        if(holder instanceof QuestionDetailHeaderViewHolder){
            ((QuestionDetailHeaderViewHolder) holder).setData(dataList.get(position));
        }else if(holder instanceof  QuestionDetailAnswerViewHolder) {
            ((QuestionDetailAnswerViewHolder) holder).setData(dataList.get(position).answer);
        }else if(holder instanceof QuestionDetailAnswerEmptyViewHolder){
            ((QuestionDetailAnswerEmptyViewHolder) holder).setData(dataList.get(position));
        }else if(holder instanceof QuestionDetailTopMsgViewHolder){
            ((QuestionDetailTopMsgViewHolder) holder).setData(dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // handOnNames is called on the item before its viewType is read, on every type lookup.
        dataList.getDataList().get(position).handOnNames();
        return dataList.getDataList().get(position).viewType;
    }
}
