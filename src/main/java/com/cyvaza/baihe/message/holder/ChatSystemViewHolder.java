package com.cyvaza.baihe.message.holder;

import android.view.View;

/**
 * 系统消息的viewholder
 */
public class ChatSystemViewHolder extends ChatViewHolder {

    /**
     * Builds a holder for system-notice rows.
     */
    public ChatSystemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds no child views, so the inflated layout stays as it is.
     */
    @Override
    public void initViews(View v) {

    }

    /**
     * Ignores the message and the previous time, so the row shows its layout unchanged.
     */
    @Override
    public void bindData(Object dataBean, long lastUpdateTime) {

    }

}
