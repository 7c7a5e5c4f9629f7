package com.cyvaza.live.jyui.ranklist.viewholder;

/**
 * A follow taken back from a row of the relation list: the same answer handling as {@link CharmCancelFollowCallback}.
 */
class RelationCancelFollowCallback extends CharmCancelFollowCallback {

    RelationCancelFollowCallback(RelationShipViewHolder holder) {
        super(holder, holder::resetFollowUI);
    }
}
