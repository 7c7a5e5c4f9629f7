/*
 * Binds chat background entries to grid cells. Each cell shows the thumbnail, a download icon
 * while the full image has no cached file, and a selected tag when the entry's id matches the
 * background id stored under "group". Binding also writes the cache state back into each bean's
 * downloaded flag, so the bean list doubles as state for click handling. Each bind attaches a
 * BackgroundClickListener that gets the adapter, bean, cache path, position and holder.
 */
package com.cyvaza.chatbackground;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvaza.hash.UrlHashUtil;

import syvelio.mage.cache.CacheDirectoryManager;
import syvelio.mage.log.Logger;

import java.io.File;
import java.util.List;

/**
 * 背景列表适配器
 */

public class ChatBackgroundAdapter extends RecyclerView.Adapter {
    Context context;
    private List<ChatBackgroundBean> beans;
    /**
     * Set through setActionListener and null until then.
     */
    OnItemActionListener actionListener;

    public ChatBackgroundAdapter(Context context, List<ChatBackgroundBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public interface OnItemActionListener {
        void onItemClick(int position, ChatBackgroundBean bean);

        void onItemLongClick(int position, ChatBackgroundBean bean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.jy_chat_background_item_chat_background, null);
        return new ChatBackgroundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChatBackgroundBean bean = beans.get(position);
        ChatBackgroundViewHolder viewHolder = (ChatBackgroundViewHolder) holder;

        // 初始化控件
        viewHolder.downloadIcon.setVisibility(View.VISIBLE);
        viewHolder.selectedTag.setVisibility(View.INVISIBLE);
        viewHolder.progressBar.setVisibility(View.INVISIBLE);

        // 加载背景图片
        Glide.with(context).load(bean.thumbnailUrl).into(viewHolder.backgroundImage);

        // 根据状态显示控件
        String filePath = CacheDirectoryManager.getInstance().getDirectory("cache_chat_background") + File.separator + UrlHashUtil.hash(bean.downloadUrl);
        File file = new File(filePath);
        // A file that exists but has length 0 counts as not downloaded, so a partial empty file
        // still shows the download icon.
        if (file.exists() && file.length() > 0) {
            Logger.d("背景已经下载过了＝" + bean.id);
            viewHolder.downloadIcon.setVisibility(View.INVISIBLE);
            bean.downloaded = true;
        } else {
            viewHolder.downloadIcon.setVisibility(View.VISIBLE);
            bean.downloaded = false;
        }

        // The stored id is read again for every bound cell. bean.id must be non-null, since equals
        // is called on it.
        if (bean.id.equals(ChatBackgroundStore.getBackgroundId(context, "group"))) {
            viewHolder.selectedTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedTag.setVisibility(View.INVISIBLE);
        }


        // 点击事件
        viewHolder.backgroundImage.setOnClickListener(new BackgroundClickListener(this, bean, filePath, position, viewHolder));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items instead of failing.
        return beans == null ? 0 : beans.size();
    }

    /**
     * 设置Item监听器
     */
    public void setActionListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    public class ChatBackgroundViewHolder extends RecyclerView.ViewHolder {
        private ImageView backgroundImage;
        private ImageView downloadIcon;
        private ImageView selectedTag;
        ProgressBar progressBar;

        public ChatBackgroundViewHolder(View itemView) {
            super(itemView);
            backgroundImage = (ImageView) itemView.findViewById(R.id.iv_background);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download);
            selectedTag = (ImageView) itemView.findViewById(R.id.selected_tag);
            progressBar = (ProgressBar) itemView.findViewById(R.id.t_progress);
        }
    }
}
