/*
 * Plain holder pairing a gift's name with its desc text.
 */
package com.cyvaza.lib.giftmall.layer.data;

public class GiftInfo {

    public String name;
    public String desc;

}
