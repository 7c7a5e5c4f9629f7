package com.cyvaza.framework.beans.emoji;

import java.io.Serializable;

/**
 * 表情数据
 */

public class ExpressionItemBean implements Serializable {

    /**名字*/
    public String name;
    /**描述*/
    public String desc = "";
    /**本地路径*/
    public String localPath;
    /**下载路径*/
    public String url;
    /**分组*/
    public String group;
    /**code*/
    public String code;
}
