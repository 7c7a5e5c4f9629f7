package com.cyvaza.chatbackground;

import android.view.View;

import com.cyvaza.libs.framework.request.RequestFactory;

import syvelio.mage.download.DownloadCallback;

import java.io.File;

/**
 * A tap on a background: one not downloaded yet is downloaded first (to {@code filePath}, its
 * progress shown on the row); then the adapter's listener takes it.
 */
class BackgroundClickListener implements View.OnClickListener {
    private final ChatBackgroundAdapter adapter;
    private final ChatBackgroundBean bean;
    private final String filePath;
    private final int position;
    private final ChatBackgroundAdapter.ChatBackgroundViewHolder viewHolder;

    BackgroundClickListener(ChatBackgroundAdapter adapter, ChatBackgroundBean bean, String filePath, int position,
                            ChatBackgroundAdapter.ChatBackgroundViewHolder viewHolder) {
        this.adapter = adapter;
        this.bean = bean;
        this.filePath = filePath;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (bean.downloaded) {
            select();
            return;
        }
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        File file = new File(filePath);
        RequestFactory.download()
                .withContext(adapter.context)
                .setUrl(bean.downloadUrl)
                .setCacheDir(file.getParent())
                .setFileName(file.getName())
                .setTag("download_chat_background")
                .withCallbackLogged(new DownloadCallback() {
                    @Override
                    public void onSuccess(File pFile) {
                        super.onSuccess(pFile);
                        viewHolder.progressBar.setVisibility(View.INVISIBLE);
                        bean.downloaded = true;
                        select();
                    }

                    @Override
                    public void onDownloadFailed(int code, String message) {
                        viewHolder.progressBar.setVisibility(View.INVISIBLE);
                    }
                });
    }

    private void select() {
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemClick(position, bean);
        }
    }
}
