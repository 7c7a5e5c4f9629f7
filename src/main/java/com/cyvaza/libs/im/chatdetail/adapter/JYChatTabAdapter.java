/*
 * Shows a list of TabItem entries as rows with an icon and a title. Each row loads its icon from
 * iconUrl through Glide and forwards clicks to the ChatDetailSelectListener. The list is kept by
 * reference and has no setter here.
 */
package com.cyvaza.libs.im.chatdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.chatdetail.tab.TabItem;
import com.cyvaza.libs.im.listener.ChatDetailSelectListener;

import java.util.List;

/**
 * 聊天更多功能条目适配器
 */
public class JYChatTabAdapter extends RecyclerView.Adapter<JYChatTabAdapter.TabViewHolder> {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据列表
     */
    private List<TabItem> items;

    /**
     * 选中监听
     */
    private ChatDetailSelectListener listener;

    public JYChatTabAdapter(Context context, List<TabItem> items, ChatDetailSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jy_chat_more_item_layout, viewGroup, false);
        return new TabViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder tabViewHolder, final int i) {
        // With no context the row is left unbound, so a recycled row keeps its previous icon and
        // title.
        if (context == null) {
            return;
        }
        final TabItem tabItem = items.get(i);

        Glide.with(context).load(tabItem.getIconUrl()).into(tabViewHolder.icon);

        tabViewHolder.title.setText(tabItem.getTitle());

        tabViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item when clicked, using the position captured at bind time.
                listener.onChatDetailSelected(items.get(i));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * 条目视图
     */
    class TabViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        LinearLayout container;
        TextView title;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three views come from the jy_chat_more_item_layout ids; a missing id leaves that
            // field null.
            icon = itemView.findViewById(R.id.lib_message_more_img);
            container = itemView.findViewById(R.id.lib_message_more_linear);
            title = itemView.findViewById(R.id.lib_message_more_tv);
        }
    }
}
