/*
 * One row of the region list: TYPE_LETTER rows carry a group letter, and TYPE_NAME rows carry a
 * region name.
 */
package com.cyvaza.lib.mine.charm.bean;

import java.io.Serializable;

/**
 * @ClassName: SelectLocationBean
 * @Description: 排序的Bean
 */
public class SelectLocationBean implements Serializable {
    // 类型：首字母标题或地区名称
    public static final int TYPE_LETTER = 10;
    public static final int TYPE_NAME = 20;

    public int type;
    public int rank;
    public String letter;
    public String name;
}
