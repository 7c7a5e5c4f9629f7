package com.cyvaza.propsmall.adapter.viewholder;

import syvelio.interceptor.layer.LibBaseLayer;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.listener.ButtonClickListener;
import com.cyvaza.propsmall.activity.GiftAccountActivity;

/**
 * 类型为3的礼物：确认后赠送，和分组的赠送按钮一样送给页面的赠送对象，没有时送给自己
 */
class SelfSendCallback implements ButtonClickListener {

    private final GiftAccountItemViewHolder holder;

    SelfSendCallback(GiftAccountItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onButtonClick(JYButtonInfo info, LibBaseLayer layer) {
        String userId = ((GiftAccountActivity) holder.getActivity()).userId;
        holder.sendProp(holder.getData(), StringUtils.isEmpty(userId) ? String.valueOf(UserCache.getUid()) : userId);
    }
}
