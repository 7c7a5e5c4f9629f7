package com.cyvaza.profile.cache;

import com.cyvaza.framework.beans.user.ReceiveOrSendGift;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of the open received gift page, the page to load next (from 1) and the user's total
 * count of received gifts.
 */
public class ReceivedGiftCache {

    private static final ReceivedGiftCache INSTANCE = new ReceivedGiftCache();

    private final List<ReceiveOrSendGift> gifts = new ArrayList<>();
    private int page = 1;
    private int total;

    public static ReceivedGiftCache getInstance() {
        return INSTANCE;
    }

    public List<ReceiveOrSendGift> getGifts() {
        return gifts;
    }

    public int size() {
        return gifts.size();
    }

    public ReceiveOrSendGift get(int position) {
        return gifts.get(position);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void clear() {
        gifts.clear();
        page = 1;
        total = 0;
    }
}
