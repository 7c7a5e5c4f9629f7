package com.cyvaza.propsmall.adapter.viewholder;

import syvelio.interceptor.layer.LibBaseLayer;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.task.prop.SendPropTask;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.listener.ButtonClickListener;

/**
 * 道具账户中的道具：确认后用在自己身上（没有赠送对象，送给自己）
 */
class PropAccountCallback implements ButtonClickListener {

    private final PropAccountItemViewHolder holder;

    PropAccountCallback(PropAccountItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onButtonClick(JYButtonInfo info, LibBaseLayer layer) {
        new SendPropTask(holder.getData(), String.valueOf(UserCache.getUid()), 0).send(holder.getActivity());
    }
}
