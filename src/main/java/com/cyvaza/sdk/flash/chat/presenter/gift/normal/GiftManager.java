package com.cyvaza.sdk.flash.chat.presenter.gift.normal;

import java.util.ArrayList;
import java.util.List;

/** The gift list of the flash chat's panel and the gift picked in it (one at most). */
public class GiftManager {

    private static final GiftManager INSTANCE = new GiftManager();

    private final List<GiftInfo> gifts = new ArrayList<>();
    private GiftInfo selected;

    public static GiftManager getInstance() {
        return INSTANCE;
    }

    public void setGifts(List<GiftInfo> list) {
        gifts.clear();
        gifts.addAll(list);
        selected = null;
    }

    public List<GiftInfo> getGifts() {
        return gifts;
    }

    public int getGiftCount() {
        return gifts.size();
    }

    /** Gifts can be picked once the list is in. */
    public boolean canSelectGift() {
        return !gifts.isEmpty();
    }

    /** Picks this gift (null: none). */
    public void selectGift(GiftInfo gift) {
        for (GiftInfo g : gifts) {
            g.setSelected(g == gift);
        }
        selected = gift;
    }

    public GiftInfo getSelected() {
        return selected;
    }
}
