/*
 * Extends JYFUser with list-row data: grouping position, sort weight, item type, detail blocks and
 * an optional advert, which isAd flags.
 */
package com.cyvaza.libs.framework.beans;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

/**
 * 列表使用的用户实体，自定义数据格式使用
 */
public class JYFilterUserBean extends JYFUser {
    public int fateType;
    public int isLike;
    public UserDetail rightInfo;
    public int rightShowType;
    public String showUrl;
    public int position = 0;    // 当前分组在列表中的位置
    public int sortWeight = 0;  // 当前item在整个列表中的权重
    public int itemType;        // 列表项类型
    public UserDetail detail;   // 详情
    /**
     * This field and showUrl hide the JYFUser fields of the same names, so code holding the object
     * as a JYFUser reads the parent's copies.
     */
    public String tag = "";     // 标签（分组名称）
    public JYFAdvert advert = null;  // 广告内容
    public boolean isAd = false;     // 是否为广告
    public boolean visible = true;	//列表中是否可见
}
