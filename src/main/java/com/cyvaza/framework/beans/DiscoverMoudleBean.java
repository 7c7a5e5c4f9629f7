package com.cyvaza.framework.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发现模块结构
 */

public class DiscoverMoudleBean implements Serializable {


    /**标题*/
    public String title = "";

    /**更多按钮跳转scheme*/
    public String moreUrl = "";

    /**模块动态内容*/
    public ArrayList<DiscoverBean> discoverBeans = new ArrayList<>();

}
