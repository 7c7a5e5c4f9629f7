package com.cyvaza.live.sdk.base.ui.liveroom.manager;

import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of the gift panel's list and the one picked (one at a time; picking it again keeps it).
 */
public class GiftManager {

    private static final GiftManager INSTANCE = new GiftManager();

    private final List<GiftInfo> gifts = new ArrayList<>();
    private boolean selectable = true;

    public static GiftManager getInstance() {
        return INSTANCE;
    }

    public List<GiftInfo> getGifts() {
        return gifts;
    }

    public int getGiftCount() {
        return gifts.size();
    }

    public void setGifts(List<GiftInfo> list) {
        gifts.clear();
        gifts.addAll(list);
    }

    public boolean isSelectable() {
        return selectable;
    }

    /** While a gift is being sent, picks are not taken. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void select(GiftInfo gift) {
        for (GiftInfo each : gifts) {
            each.setSelected(each == gift);
        }
    }

    /** The gift picked, or null. */
    public GiftInfo getSelected() {
        for (GiftInfo gift : gifts) {
            if (gift.isSelected()) {
                return gift;
            }
        }
        return null;
    }

    /** {@link #isSelectable}, under the name the HN gift list asks it by. */
    public boolean canSend() {
        return isSelectable();
    }

    /** {@link #select}, under the name the HN gift list gives it. */
    public void setSelectedGift(GiftInfo gift) {
        select(gift);
    }
}
