/*
 * Describes one page entry: a name, an int type, a title and optional string parameters.
 * withParams returns the same item, so it can be chained after the constructor.
 */
package com.cyvaza.libs.home.bean;

import java.util.Arrays;
import java.util.List;

import syvelio.mage.pages.PageManager;

/**
 * 页面对象
 */

public class PageItem {

    /**
     * 页面名称
     */
    private String pageName;

    /**
     * 页面类型
     */
    private int pageType;

    /**
     * 页面标题
     */
    private String title;

    /**
     * 参数
     */
    private List<String> params;

    public PageItem(String pageName, int pageType) {
        this.pageName = pageName;
        this.pageType = pageType;
        // The title is read once here from the page registered under pageName in the PageManager
        // singleton. A later setPageName does not refresh it.
        this.title = PageManager.getInstance().getPage(pageName).getTitle();
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PageItem withParams(String... params) {
        if (null != params) {
            // The list wraps the given array and is fixed-size, so add or remove on it fails. A
            // null array keeps the earlier list, which stays null if never set.
            this.params = Arrays.asList(params);
        }
        return this;
    }

    public List<String> getParams() {
        return params;
    }
}
