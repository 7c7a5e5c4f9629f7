package com.cyvaza.sdk.flash.chat.presenter.gift.backpack;

import java.util.ArrayList;
import java.util.List;

/** The user's backpack gifts on the flash chat's panel and the one picked (with its place in the grid). */
public class GiftStore {

    private static final GiftStore INSTANCE = new GiftStore();

    private final List<Gift> gifts = new ArrayList<>();
    private Gift selected;
    private int selectedPosition = -1;

    public static GiftStore instance() {
        return INSTANCE;
    }

    public void setGifts(List<Gift> list) {
        gifts.clear();
        gifts.addAll(list);
        select(null);
    }

    public List<Gift> list() {
        return gifts;
    }

    public int count() {
        return gifts.size();
    }

    public boolean isSelectable() {
        return !gifts.isEmpty();
    }

    /** Picks this gift (null: none). */
    public void select(Gift gift) {
        for (Gift g : gifts) {
            g.setSelected(g == gift);
        }
        selected = gift;
        if (gift == null) {
            selectedPosition = -1;
        }
    }

    public Gift getSelected() {
        return selected;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
