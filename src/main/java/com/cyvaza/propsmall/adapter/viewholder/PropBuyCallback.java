package com.cyvaza.propsmall.adapter.viewholder;

import syvelio.interceptor.layer.LibBaseLayer;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.listener.ButtonClickListener;
import com.cyvaza.propsmall.activity.PropsMallActivity;

/**
 * 商城中的礼物：确认后购买；商城为某个用户打开时，买下并送给他
 */
class PropBuyCallback implements ButtonClickListener {

    private final PropsMallPropViewHolder holder;

    PropBuyCallback(PropsMallPropViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onButtonClick(JYButtonInfo info, LibBaseLayer layer) {
        if (StringUtils.isEmpty(((PropsMallActivity) holder.getActivity()).userId)) {
            holder.buyGift(holder.getData());
        } else {
            holder.buyAndSendGift(holder.getData());
        }
    }
}
