package com.cyvaza.lib.square.v2.dynamicmain.model;

import java.util.ArrayList;

/**
 * A page of photos, with a total count and the nextCursor string.
 */
public class PhotoListModel {
    public ArrayList<PhotoItem> photos;
    public int total;
    public String nextCursor;

    // The list header (Kotlin) reads the photos and the link (the answer's jump, kept in nextCursor)
    // under these names.
    public ArrayList<PhotoItem> getPhotoList() {
        return photos;
    }

    public String getLinkJson() {
        return nextCursor;
    }
}
