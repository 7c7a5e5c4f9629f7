package com.cyvaza.j_libs.advert;

/** An ad of a board ({@link AdItem}) under the name the desktop prompt's rotation takes. */
public class BillBoardItem extends AdItem {
}
