package com.cyvaza.propsmall.adapter.viewholder;

import syvelio.interceptor.layer.LibBaseLayer;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.listener.ButtonClickListener;

/**
 * 没有赠送对象：确认后送给自己
 */
class SendMeCallback implements ButtonClickListener {

    private final GiftAccountItemViewHolder holder;

    SendMeCallback(GiftAccountItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onButtonClick(JYButtonInfo info, LibBaseLayer layer) {
        holder.sendProp(holder.getData(), String.valueOf(UserCache.getUid()));
    }
}
