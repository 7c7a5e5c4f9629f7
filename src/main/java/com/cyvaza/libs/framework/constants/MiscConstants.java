/*
 * Shared constants for modes, ages, states and limits; MODE_NONE equals MODE_DEFAULT and STATE_OFF
 * equals STATE_DISABLED, so comparisons cannot distinguish either pair.
 */
package com.cyvaza.libs.framework.constants;

/**
 * 其他一些常量
 */
public class MiscConstants {
    public static final int MODE_NONE = 0;
    public static final int MODE_DEFAULT = 0;

    public static final int AGE_MIN = 18;
    public static final int AGE_MAX = 21;

    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    public static final int STATE_DISABLED = 0;

    public static final String FLAG_F = "f";

    public static final int HEIGHT_MAX = 160;
    public static final int WEIGHT_MAX = 178;
}
