package com.cyvaza.sdk.flash.chat.controller;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.chat.presenter.gift.FCGiftPanel;

/**
 * The gift button of a chat with a matched user: shown with the user (show), it opens the gift panel;
 * the gifts sent and the own coins left; hide() closes the open panel, reset() takes the button away.
 */
public class GiftPanelPresenter extends ChatPresenter {

    private int giftCount;
    private long coins;
    private String target;
    private FCGiftPanel panel;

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

    /** Opens the gift panel for the matched user. */
    public void open() {
        if (target == null) {
            return;
        }
        if (panel == null) {
            panel = new FCGiftPanel(manager);
        }
        panel.show();
    }

    public void hide() {
        if (panel != null && panel.isShowing()) {
            panel.dismiss();
        }
    }

    public long getCoins() {
        return coins;
    }

    @Override
    public void destroy() {
        hide();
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
