package com.cyvaza.propsmall.adapter.viewholder;

import syvelio.interceptor.layer.LibBaseLayer;

import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.listener.ButtonClickListener;

/**
 * 我的道具中的道具：确认后送给页面的用户
 */
class PropDetailCallback implements ButtonClickListener {

    private final MyPropsViewHolder holder;

    PropDetailCallback(MyPropsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onButtonClick(JYButtonInfo info, LibBaseLayer layer) {
        holder.sendProp(holder.getData());
    }
}
