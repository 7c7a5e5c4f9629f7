package com.cyvaza.live.sdk.ui.advert.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：广告实体
 */

public class LiveUIAdvertShadeBean implements Serializable {

    /**
     * ShadeBean中的多个广告
     */
    public ArrayList<LiveUIAdvert> adverts;

    /**
     * ShadeBean的标记
     */
    public String label = "";

    /**
     * 选中的默认广告
     */
    public int selectedIndex = -1;

    /**
     * 广告的备注
     */
    public String remark = "";
}
