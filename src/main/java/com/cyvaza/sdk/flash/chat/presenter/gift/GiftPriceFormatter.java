package com.cyvaza.sdk.flash.chat.presenter.gift;

/** A gift's price in coins as the gift grid shows it. */
public final class GiftPriceFormatter {

    private GiftPriceFormatter() {
    }

    public static String format(int price) {
        return String.valueOf(price);
    }
}
