package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

/**
 * A gift's price for its cell: as it is below 10000, in 万 (one decimal, none when whole) from there.
 */
public class GiftPriceFormatter {

    public static String format(int price) {
        if (price < 10000) {
            return String.valueOf(price);
        }
        int tenths = price / 1000;
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10)) + "万";
    }
}
