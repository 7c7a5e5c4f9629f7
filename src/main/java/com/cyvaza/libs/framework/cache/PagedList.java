package com.cyvaza.libs.framework.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表共用的数据（投票各列表、本周佳缘、相配好友）：已取到的行和下一次要取的页码（1 为第一页，取第一页时先清空）。
 */
public class PagedList<T> {

    private final ArrayList<T> list = new ArrayList<>();
    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 一页取到的行：第一页替换已有的，之后的页接在后面，页码加一。
     */
    public void addPage(List<T> rows) {
        if (page == 1) {
            list.clear();
        }
        list.addAll(rows);
        page++;
    }

    public ArrayList<T> getDataList() {
        return list;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void removeItem(int position) {
        list.remove(position);
    }

    public int getDataSize() {
        return list.size();
    }

    public int getSize() {
        return list.size();
    }

    public int size() {
        return list.size();
    }

    public int getCount() {
        return list.size();
    }

    public void clear() {
        list.clear();
        page = 1;
    }
}
