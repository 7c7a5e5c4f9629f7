package com.cyvaza.live.jyui.ranklist.viewholder;

/**
 * A follow from a row of the relation list: the same answer handling as {@link CharmFollowCallback}.
 */
class RelationFollowCallback extends CharmFollowCallback {

    RelationFollowCallback(RelationShipViewHolder holder) {
        super(holder, holder::resetFollowUI);
    }
}
