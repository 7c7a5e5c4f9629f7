package com.cyvaza.framework.beans;

import com.cyvaza.advert.bean.Advertisement;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告数据集合
 **/

public class AdvertShadeBean implements Serializable {

    /**标题*/
    public String title = "";

    /**广告展示类型*/
    public int showType = -1;

    /**点击广告的跳转链接*/
    public String linkUrl = "";

    /**广告列表*/
    public ArrayList<Advertisement> advertisements;

    /** The billboard's module status for these adverts (BillBoardLayout.STATUS_*). */
    public int locationId;

    /** The advert location's name, under which the billboard keeps its state. */
    public String pageId = "";



    /**
     * advertisements stays null until assigned, while showType starts at -1 and the strings start
     * empty.
     */
    public AdvertShadeBean() {
    }

}
