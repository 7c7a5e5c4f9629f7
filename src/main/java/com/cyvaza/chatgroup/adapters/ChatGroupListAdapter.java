/*
 * Adapter for the group list, where each RecyclerView row is a horizontal LinearLayout built from
 * one inner list of group items. onBindViewHolder clears the recycled row and adds one
 * ChatGroupListItemView per item. A single item whose displayType is not 1 is bound with a span of
 * 2 instead of the row size. Clicks report both the row position and the item's index within the
 * row, and the first and last rows get extra outer margins.
 */
package com.cyvaza.chatgroup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.widget.ChatGroupListItemView;

import java.util.List;

/**
  * 聊群列表适配器
  */
public class ChatGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Outer list is rows, inner list is the items in one row. Null until setGroups is called,
     * which makes the count 0.
     */
    private List<List<ChatGroupListItem>> groups;

    private Context context;

    public ChatGroupListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recycled rows still hold the previous row's item views, so they are removed before
        // rebuilding.
        LinearLayout groupView = ((GroupViewHolder) holder).itemLayout;
        groupView.removeAllViews();

        List<ChatGroupListItem> groupEntities = groups.get(position);

        groupView.setOrientation(LinearLayout.HORIZONTAL);

        int size = groupEntities.size();
        // 只有一个且显示类型不为1的item单独占用一行
        if (size == 1 && groupEntities.get(0).displayType != 1) {
            // A single item whose displayType is 1 skips this branch and goes through the loop
            // with size 1 instead of 2.
            ChatGroupListItem group = groupEntities.get(0);
            ChatGroupListItemView groupItemView = new ChatGroupListItemView(context);
            groupItemView.bindItem(context, group, 2);
            groupItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        groupClickListener.onGroupClick(position, 0);
                    }
                }
            });
            groupView.addView(groupItemView);
        } else {
            for (int i = 0 ; i < size; i ++) {
                ChatGroupListItem group = groupEntities.get(i);
                ChatGroupListItemView groupItemView = new ChatGroupListItemView(context);
                // Each item is bound with the row's item count, for example 3 for a row of three.
                groupItemView.bindItem(context, group, size);
                // Copied into a final local so each click listener reports its own index in the
                // row.
                final int clickedPos = i;
                groupItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (groupClickListener != null) {
                            groupClickListener.onGroupClick(position, clickedPos);
                        }
                    }
                });
                groupView.addView(groupItemView);
            }
        }

        // Fresh layout params each bind, so a recycled row never keeps an earlier row's margins.
        int margin = (int) context.getResources().getDimension(R.dimen.jy_chat_group_list_item_margin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets a top margin and the last row gets twice that as a bottom margin.
        // With a single row, only the top margin applies because the first check wins.
        if (position == 0) {
            layoutParams.setMargins(0, margin, 0, 0);
        } else if (position == groups.size() - 1) {
            layoutParams.setMargins(0, 0, 0, 2 * margin);
        }
        groupView.setLayoutParams(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jy_chat_group_holder_list, parent, false);
        return new GroupViewHolder(view);
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;

        public GroupViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView;
        }
    }

    /**
     * Only stores the list. A notify call is still needed for the RecyclerView to redraw.
     */
    public void setGroups(List<List<ChatGroupListItem>> groups) {
        this.groups = groups;
    }

    OnGroupClickListener groupClickListener;

    public void setOnGroupClickListener(OnGroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    /**
     * Receives the row index and the item's index within that row, so the caller can find the item
     * as groups.get(position).get(itemPosition).
     */
    public interface OnGroupClickListener {

        void onGroupClick(int position, int itemPosition);
    }
}
