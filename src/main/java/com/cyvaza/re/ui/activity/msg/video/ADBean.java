package com.cyvaza.re.ui.activity.msg.video;

import com.cyvaza.j_libs.advert.AdItem;

import java.io.Serializable;
import java.util.ArrayList;

/** The ads of an ad update broadcast ("ad_bean"): their board type and the ads, as a billboard shows them. */
public class ADBean implements Serializable {

    public int type = 1;
    public ArrayList<AdItem> ads = new ArrayList<AdItem>();
}
