/*
 * Row model for the location picker: title rows fill title, which LocationTitleViewholder reads,
 * and name rows fill name, which LocationNameViewholder reads.
 */
package com.cyvaza.charm.bean;

import java.io.Serializable;

public class ChooseLocationBean implements Serializable {

    /**
     * 标题
     */
    public static final int TYPE_TITLE = 10;

    /**
     * 名字
     */
    public static final int TYPE_NAME = 20;

    /**
     * 索引
     */
    public int sortIndex;

    /**
     * title
     */
    public String title;

    /**
     * 地区名字
     */
    public String name;

    /**
     * 类型
     */
    public int viewType;
}
