/*
 * Empty class with no fields or methods.
 */
package com.cyvaza.lib.giftmall.layer.data;

public class GiftPlaceholder {

}
