package com.cyvaza.lib.square.v1.dynamic.bean;

import java.io.Serializable;

/**
 * 描述: 外链模型
 */
public class DynamicShareBean implements Serializable {

    /**
     * 文字
     */
    public String title = "";

    /**
     * 图片
     */
    public String url = "";


    /** The shared link, as DynamicDataParser writes it (url is the name the share reads). */
    public String link = "";
}
