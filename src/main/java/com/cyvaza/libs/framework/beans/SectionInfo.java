/*
 * Holds a user card's extra section: text, counts, a list of SectionItem and paging fields (total,
 * hasMore, cursor, page).
 */
package com.cyvaza.libs.framework.beans;

import java.util.ArrayList;

/**
 * 作用描述：用户卡的附属信息
 */
public class SectionInfo {
    public String copywriting;
    public int count;
    public boolean isLotInvite;
    public int show;
    public ArrayList<SectionItem> items;   //附属信息列表
    public int total;
    public boolean hasMore;
    public String cursor;
    public int page;
}
