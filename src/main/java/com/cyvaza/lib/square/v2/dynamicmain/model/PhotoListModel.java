package com.cyvaza.lib.square.v2.dynamicmain.model;

import java.util.ArrayList;

/**
 * A page of photos, with a total count and the nextCursor string.
 */
public class PhotoListModel {
    public ArrayList<PhotoItem> photos;
    public int total;
    public String nextCursor;
}
