/*
 * Binds chat bubble images to grid cells and flags the bubble currently selected for the adapter's
 * bubble type. The selection is read from ChatBubbleSelectionStore on every bind. When no usable
 * id is stored, the last item in the list is flagged instead. Clicks are reported as positions
 * through a per-item BubbleClickListener, which gets this adapter; the activity sets the listener.
 */
package com.cyvaza.chatbubble;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.cyvaza.chatbubble.cache.ChatBubbleSelectionStore;

import java.util.List;

/**
 * 聊天气泡列表
 */

public class ChatBubbleAdapter extends RecyclerView.Adapter {
    /**
     * Set by setListener after the adapter is attached.
     */
    OnBubbleSelectListener listener;

    private Context context;
    private String bubbleType;
    private List<ChatBubbleBean> bubbles;

    public ChatBubbleAdapter(Context context, String bubbleType, List<ChatBubbleBean> bubbles) {
        this.context = context;
        this.bubbleType = bubbleType;
        this.bubbles = bubbles;
    }

    @Override
    public int getItemCount() {
        return bubbles == null ? 0 : bubbles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.jy_chat_bubble_item_grid, null);
        return new ChatBubbleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChatBubbleViewHolder viewHolder = (ChatBubbleViewHolder) holder;
        ChatBubbleBean bubble = bubbles.get(position);
        // The same default image is shown while loading and when loading fails.
        Glide.with(context).load(bubble.imageUrl).placeholder(R.drawable.jy_default_unlogin_image).error(R.drawable.jy_default_unlogin_image).into(viewHolder.backgroundImage);

        // Reset first because holders are recycled; only a match below turns the flag back on.
        viewHolder.flagImage.setVisibility(View.GONE);

        String currentBubbleId = ChatBubbleSelectionStore.getSelected(context, bubbleType).id;

        // An id that is null, empty or contains the text "null" counts as no selection. In that
        // case only the last position is flagged: with 5 bubbles, position 4.
        if (null == currentBubbleId || "".equals(currentBubbleId) || "null".equals(currentBubbleId) || currentBubbleId.contains("null")) {
            if (position == bubbles.size() - 1) {
                viewHolder.flagImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Otherwise only the bubble whose id equals the stored id is flagged. If no id
            // matches, no cell shows the flag.
            if (ChatBubbleSelectionStore.getSelected(context, bubbleType).id.equals(bubble.id)) {
                viewHolder.flagImage.setVisibility(View.VISIBLE);
            }
        }

        // A new listener per bind captures the current position.
        holder.itemView.setOnClickListener(new BubbleClickListener(this, position));
    }

    public void setListener(OnBubbleSelectListener listener) {
        this.listener = listener;
    }

    public interface OnBubbleSelectListener {
        void onBubbleSelected(int position);
    }

    public class ChatBubbleViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImage;
        public ImageView flagImage;

        public ChatBubbleViewHolder(View itemView) {
            super(itemView);

            backgroundImage = (ImageView) itemView.findViewById(R.id.conversation_bubble_bg);
            flagImage = (ImageView) itemView.findViewById(R.id.conversation_bubble_flag);
        }
    }
}
