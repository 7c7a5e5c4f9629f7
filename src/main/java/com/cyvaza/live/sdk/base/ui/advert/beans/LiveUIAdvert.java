package com.cyvaza.live.sdk.base.ui.advert.beans;

/**
 * An advert of the live pages: the live SDK's advert ({@link com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert})
 * with the kind of page it shows as (1 an image, 4 a gif) and, for the billboards, its location,
 * its report URLs, whether it may be closed, whether its exposure was reported and whether its
 * billboard sits in a scrolling parent.
 */
public class LiveUIAdvert extends com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert {

    public int advertType;
    public String location;
    public java.util.List<String> reportUrls = new java.util.ArrayList<>();
    public boolean closeShow;
    public boolean reported;
    public boolean inScrollParent;
}
