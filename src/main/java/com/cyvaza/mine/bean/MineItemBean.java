package com.cyvaza.mine.bean;

import java.util.ArrayList;

/**
 * 个人中心一行：种类（MineAdapter 的 TYPE_*）、标题、副标题和它的动作（link，即 go），以及这一行的格子；
 * gridItems 是 items，俱乐部一行读的名字。
 */
public class MineItemBean {
    public int viewType;
    public String title;
    public String subTitle;
    public String link;
    public ArrayList<GridItemBean> items = new ArrayList<>();
    public ArrayList<GridItemBean> gridItems = items;
}
