package com.cyvaza.youplus.viewholder;

import com.cyvaza.youplus.behavior.DataListener;

/** The moment cell's avatar listener: it belongs to its cell. */
class AvatarDataListener implements DataListener {

    private final MomentViewHolder holder;

    AvatarDataListener(MomentViewHolder holder) {
        this.holder = holder;
    }
}
