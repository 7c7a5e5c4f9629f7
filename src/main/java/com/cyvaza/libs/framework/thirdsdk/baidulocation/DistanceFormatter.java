package com.cyvaza.libs.framework.thirdsdk.baidulocation;

import java.util.Locale;

/** A distance in km as the rows show it: under 1 km in m, else in km with one decimal. */
public final class DistanceFormatter {

    private DistanceFormatter() {
    }

    public static String format(String km) {
        double value;
        try {
            value = Double.parseDouble(km);
        } catch (NumberFormatException e) {
            return km;
        }
        if (value < 1) {
            return Math.round(value * 1000) + "m";
        }
        return String.format(Locale.US, "%.1fkm", value);
    }
}
