package com.cyvaza.libs.search.v2.helper;

import com.cyvaza.libs.search.v2.bean.SearchFilterBean;

import java.util.ArrayList;

/**
 * 筛选项读取器的基类：解析出的筛选项按文件顺序放在filters里
 */
public class FilterParser {

    protected ArrayList<SearchFilterBean> filters = new ArrayList<>();

    public ArrayList<SearchFilterBean> getFilters() {
        return filters;
    }
}
