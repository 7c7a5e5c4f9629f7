/*
 * Serializable pair of share title and URL, both defaulting to empty.
 */
package com.cyvaza.lib.square.dynamic.bean;

import java.io.Serializable;

public class DynamicShareBean implements Serializable {

    /** 标题*/
    public String title = "";

    /** 链接地址*/
    public String url = "";


}
