package com.cyvaza.framework.beans;

import java.io.Serializable;

/**
 * 动态的分享数据
 */

public class DynamicShareBean implements Serializable {

    /**分享标题*/
    public String title = "";

    /**分享url*/
    public String url = "";
}
