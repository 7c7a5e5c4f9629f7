package com.cyvaza.sdk.flash.chat.controller;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;

/**
 * The gift button of a chat with a matched user: shown with the user (show), the user's gift count
 * and the own coins; hide() closes the open panel, reset() takes the button away with the user.
 */
public class GiftPanelPresenter extends ChatPresenter {

    private int giftCount;
    private long coins;
    private String target;

    public GiftPanelPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    private TextView button() {
        return activity.findViewById(R.id.lib_fc_gift);
    }

    public void show() {
        target = manager.getUser().getUserID();
        button().setVisibility(View.VISIBLE);
        button().setOnClickListener(v -> open());
    }

    /** Opens the panel: the coins to give from (the page's gift list is not in this version). */
    public void open() {
        if (target != null) {
            com.cyvaza.sdk.flash.widget.FlashToast.show(activity, activity.getString(R.string.lib_fc_coins, coins));
        }
    }

    public void hide() {
    }

    public void closeDialogs() {
        hide();
    }

    public void clearTarget() {
        target = null;
    }

    public void resetInfo() {
        giftCount = 0;
        button().setText(R.string.lib_fc_gift);
    }

    public void reset() {
        button().setVisibility(View.GONE);
    }

    public void setGiftCount(int count) {
        giftCount = count;
        button().setText(activity.getString(R.string.lib_fc_gift_count, count));
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public int getGiftCount() {
        return giftCount;
    }
}
