package com.cyvaza.live.sdk.jy.ui.livesignin.data;

import com.cyvaza.live.sdk.jy.ui.livesignin.bean.SignInGiftItem;

import java.util.ArrayList;
import java.util.List;

/** The sign-in dialog's days, in order (the first day first), as its gift list shows them. */
public class SignInGiftList {

    private final List<SignInGiftItem> items = new ArrayList<>();

    public void addAll(List<SignInGiftItem> list) {
        items.addAll(list);
    }

    public SignInGiftItem get(int position) {
        return items.get(position);
    }

    /** The list's row, as the adapter asks for it. */
    public SignInGiftItem getItem(int position) {
        return get(position);
    }

    public int size() {
        return items.size();
    }
}
