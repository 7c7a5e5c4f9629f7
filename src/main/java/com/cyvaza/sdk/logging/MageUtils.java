/*
 * Holds no members, and the private constructor stops it from being instantiated.
 */
package com.cyvaza.sdk.logging;

public final class MageUtils {
    private MageUtils() {
    }
}
