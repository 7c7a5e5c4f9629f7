package com.cyvaza.propsmall.adapter.viewholder;

import syvelio.interceptor.layer.LibBaseLayer;

import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.listener.ButtonClickListener;

/**
 * 页面带了赠送对象：确认后把礼物送给他
 */
class SendToUserCallback implements ButtonClickListener {

    private final GiftAccountItemViewHolder holder;
    private final String userId;

    SendToUserCallback(GiftAccountItemViewHolder holder, String userId) {
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onButtonClick(JYButtonInfo info, LibBaseLayer layer) {
        holder.sendProp(holder.getData(), userId);
    }
}
