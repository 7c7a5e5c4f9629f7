package com.cyvaza.live.sdk.base.ui.advert.beans;

/**
 * An advert of the live pages: the live SDK's advert ({@link com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert})
 * with the kind of page it shows as (1 an image, 4 a gif).
 */
public class LiveUIAdvert extends com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert {

    public int advertType;
}
