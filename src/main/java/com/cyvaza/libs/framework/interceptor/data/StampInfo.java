/*
 * Carries a stamp layer's data: two titled lists of LibPayProductBean, the stamp list and the
 * product list. These are the same as in PayInfo, without the background fields, and the setters
 * return void.
 */
package com.cyvaza.libs.framework.interceptor.data;

import syvelio.interceptor.bean.LibPayProductBean;

import java.util.ArrayList;
import java.util.List;

/**********************************************************
 * 功能介绍：Stamp弹窗的数据类
 **********************************************************/
public class StampInfo extends BaseInfo<StampInfo> {

    /**
     * Titles stay null until set.
     */
    private String stampTitle;
    /**
     * Both lists start empty and the getters return them live; StampInfoParser adds to them
     * through the getters.
     */
    private List<LibPayProductBean> stampList = new ArrayList<>();

    private String productsTitle;
    private List<LibPayProductBean> products = new ArrayList<>();

    public String getStampTitle() {
        return stampTitle;
    }

    public void setStampTitle(String stampTitle) {
        this.stampTitle = stampTitle;
    }

    public String getProductsTitle() {
        return productsTitle;
    }

    public void setProductsTitle(String productsTitle) {
        this.productsTitle = productsTitle;
    }

    public List<LibPayProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<LibPayProductBean> products) {
        this.products = products;
    }

    public List<LibPayProductBean> getStampList() {
        return stampList;
    }

    /**
     * Replaces the list, so earlier references from getStampList no longer belong to this object.
     */
    public void setStampList(List<LibPayProductBean> stampList) {
        this.stampList = stampList;
    }
}
