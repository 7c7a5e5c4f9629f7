package com.cyvaza.live.beans;

/**
 * A gift sent in the live room's IM group, as the gift layout shows it.
 */
public class IMGiftMsg {
}
