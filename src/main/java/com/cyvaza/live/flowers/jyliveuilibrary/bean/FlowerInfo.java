/*
 * Plain holder for one flower entry: its name, description, icon URL and whether it is selected.
 */
package com.cyvaza.live.flowers.jyliveuilibrary.bean;

public class FlowerInfo {

    /**
     * 名称
     */
    public String name;
    /**
     * 描述
     */
    public String description;
    /**
     * 图标
     */
    public String url;
    /**
     * 是否选中
     */
    public boolean selected;


}
