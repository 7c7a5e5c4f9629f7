/*
 * Feeds a RecyclerView from a list of ChatBaiheBean messages and picks the row kind from each
 * message's itemType: 0 is a system notice, 1 a received bubble, 2 a sent bubble.
 * onCreateViewHolder inflates the matching layout and tags the view with that layout id, which
 * ChatBaseViewHolder reads to decide which side of the row to wire. onBindViewHolder passes each
 * message along with the previous message's time, so the holder can decide whether to show a time
 * header.
 */
package com.cyvaza.baihe.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.baihe.message.R;
import com.cyvaza.baihe.message.holder.ChatSystemViewHolder;
import com.cyvaza.baihe.message.holder.ChatTextReceViewHolder;
import com.cyvaza.baihe.message.holder.ChatTextSendViewHolder;
import com.cyvaza.baihe.message.holder.ChatViewHolder;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheBean;

import java.util.List;

/**
 * 聊天消息列表适配器
 */
public class ChatBaiheAdapter extends RecyclerView.Adapter {

    // 消息列表
    private List<ChatBaiheBean> messages;

    // 上下文
    private Context context;

    /**
     * Keeps the caller's list reference, so later edits to that list show up once the adapter is
     * notified.
     */
    public ChatBaiheAdapter(Context context, List<ChatBaiheBean> messages) {
        this.messages = messages;
        this.context = context;
    }

    /**
     * 加载条目布局，并以布局id作为tag
     */
    private View inflateItemView(int layoutId) {
        // Inflated with no parent. The tag set next is the Integer layout id that
        // ChatBaseViewHolder casts and compares, so it must be set before the holder is built.
        View itemView = View.inflate(context, layoutId, null);
        itemView.setTag(layoutId);

        return itemView;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatBaiheBean messageBaiheBean = messages.get(position);
        int viewType = 0;
        switch (messageBaiheBean.itemType) {

            // 系统提示消息
            case 0:
                viewType = 0;
                break;

            // 接收的消息
            case 1:
                viewType = 1;
                break;

            // 自己发出的消息
            case 2:
                viewType = 2;
                break;

            default:
                // Any other itemType falls back to RecyclerView's default type 0, so such a
                // message is shown as a system row.
                viewType = super.getItemViewType(position);
                break;

        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The first row has no predecessor, so it gets 0. Any timestamp more than five minutes
        // after zero then shows its time header.
        long lastUpdateTime = 0;
        if (position != 0) {
            lastUpdateTime = messages.get(position - 1).time;
        }

        ((ChatViewHolder) holder).bindData(messages.get(position), lastUpdateTime);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                viewHolder = new ChatSystemViewHolder(inflateItemView(R.layout.view_baihe_chat_system));
                break;
            case 1:
                viewHolder = new ChatTextReceViewHolder(inflateItemView(R.layout.holder_baihe_chat_base_rece));
                break;
            case 2:
                // Only the sent holder receives the adapter, so that clicking its error icon can
                // call notifyDataSetChanged and rebind the row for a resend.
                viewHolder = new ChatTextSendViewHolder(inflateItemView(R.layout.holder_baihe_chat_base_send), this);
                break;
        }


        return viewHolder;
    }

}
