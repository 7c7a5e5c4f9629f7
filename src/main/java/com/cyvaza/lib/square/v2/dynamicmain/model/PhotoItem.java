/*
 * Plain photo entry holding an image address and its title text.
 */
package com.cyvaza.lib.square.v2.dynamicmain.model;

public class PhotoItem {
    public String url;
    public String title;
}
