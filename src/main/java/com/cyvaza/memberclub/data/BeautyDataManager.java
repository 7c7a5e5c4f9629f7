package com.cyvaza.memberclub.data;

import com.cyvaza.memberclub.bean.BeautyItemBean;

import java.util.ArrayList;
import java.util.List;

/** 真心美女列表：已取到的用户和下一次要取的页（第一页的结果替换列表，后面的页接在后面）。 */
public class BeautyDataManager {

    private static final BeautyDataManager INSTANCE = new BeautyDataManager();

    private final List<BeautyItemBean> list = new ArrayList<>();
    private int pageIndex = 1;

    public static BeautyDataManager getInstance() {
        return INSTANCE;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** The answer of page {@code page}: the first page replaces the list, a later one goes after it. */
    public void addPage(int page, List<BeautyItemBean> users) {
        if (page == 1) {
            list.clear();
        }
        list.addAll(users);
        pageIndex = page + 1;
    }

    public int getCount() {
        return list.size();
    }

    public int size() {
        return list.size();
    }

    public BeautyItemBean get(int position) {
        return list.get(position);
    }

    public BeautyItemBean getItem(int position) {
        return list.get(position);
    }

    public void clear() {
        list.clear();
        pageIndex = 1;
    }
}
