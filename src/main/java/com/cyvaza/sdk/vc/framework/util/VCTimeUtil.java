package com.cyvaza.sdk.vc.framework.util;

import java.util.Locale;

/**
 * The video date's times: a confirmed date's room opens 15 minutes before it and the call lasts 15
 * minutes from its start.
 */
public final class VCTimeUtil {

    /** The length of a date's call, and how long before it the room opens. */
    public static final long DATE_LENGTH = 15 * 60 * 1000;

    private VCTimeUtil() {
    }

    /**
     * The text of a confirmed date's remaining time at now: before the start the time left ("还有1天
     * 02:05:09开始", "还有00:14:59开始"), during the call the call time left ("约会中 12:30"), and none
     * once the call is over.
     */
    public static String getRemainingText(long appointmentTime, long now) {
        long left = appointmentTime - now;
        if (left > 0) {
            long seconds = (left + 999) / 1000;
            long days = seconds / 86400;
            String clock = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
            return "还有" + (days > 0 ? days + "天" : "") + clock + "开始";
        }
        long callLeft = appointmentTime + DATE_LENGTH - now;
        if (callLeft > 0) {
            long seconds = (callLeft + 999) / 1000;
            return String.format(Locale.US, "约会中 %02d:%02d", seconds / 60, seconds % 60);
        }
        return "";
    }
}
