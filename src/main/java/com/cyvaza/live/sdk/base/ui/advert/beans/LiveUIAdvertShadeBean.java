package com.cyvaza.live.sdk.base.ui.advert.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The adverts the advert page pages through, in order.
 */
public class LiveUIAdvertShadeBean implements Serializable {

    public ArrayList<LiveUIAdvert> adverts = new ArrayList<>();
}
