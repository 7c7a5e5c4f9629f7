package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

import android.view.View;

import com.cyvaza.live.protocol.message.GiftMessage;

/**
 * Shows the gift show's queued gifts in its two rows: a gift the same sender gave again goes to the
 * row showing it (a combo), any other to a free row; while both rows show other gifts the rest
 * wait and are looked at again half a second later.
 */
class ShowTask implements Runnable {

    private final LiveGiftShow show;

    ShowTask(LiveGiftShow show) {
        this.show = show;
    }

    @Override
    public void run() {
        while (!show.queuedGifts.isEmpty()) {
            GiftMessage next = show.queuedGifts.peek();
            LiveGiftAnimation row = rowFor(next);
            if (row == null) {
                show.postDelayed(this, 500);
                return;
            }
            show.queuedGifts.poll();
            if (row.isShowing()) {
                row.addGift(next);
            } else {
                row.reset();
                row.showing = true;
                row.itemView.setVisibility(View.VISIBLE);
                row.addGift(next);
                row.showQueued();
            }
        }
        show.stop();
    }

    private LiveGiftAnimation rowFor(GiftMessage gift) {
        for (LiveGiftAnimation row : new LiveGiftAnimation[]{show.firstAnimation, show.secondAnimation}) {
            GiftMessage shown = row.getCurrentGift();
            if (row.isShowing() && shown != null && shown.sender.getUserId().equals(gift.sender.getUserId())
                    && String.valueOf(shown.gift.giftId).equals(gift.gift.giftId)) {
                return row;
            }
        }
        if (!show.firstAnimation.isShowing()) {
            return show.firstAnimation;
        }
        return show.secondAnimation.isShowing() ? null : show.secondAnimation;
    }
}
