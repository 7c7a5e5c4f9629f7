/*
 * Holds a beauty level and a whitening level as two public integer fields.
 */
package com.cyvaza.live.base;

public class BeautyEntity {
    public int mBeautyLevel;
    public int mWhiteningLevel;
}
