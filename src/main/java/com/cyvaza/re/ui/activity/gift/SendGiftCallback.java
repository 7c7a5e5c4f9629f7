package com.cyvaza.re.ui.activity.gift;

/**
 * The gift bag's gift sent (singlesendgift) (GiftBagDetailActivity): answered as a bought one
 * ({@link BuyGiftCallback}), under the broadcast "com.cyvaza.gift.send.action".
 */
class SendGiftCallback extends BuyGiftCallback {

	SendGiftCallback(GiftBagDetailActivity activity) {
		super(activity, "com.cyvaza.gift.send.action");
	}
}
