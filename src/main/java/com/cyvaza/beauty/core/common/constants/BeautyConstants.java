package com.cyvaza.beauty.core.common.constants;

/** The beauty pages' constants. */
public final class BeautyConstants {

    /** A captured frame read back as it is drawn (no extra rotation or mirror). */
    public static final int DEFAULT_MODE = 0;

    private BeautyConstants() {
    }
}
