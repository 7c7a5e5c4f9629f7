/*
 * Carries a payment layer's data: a background image URL and colour, plus two titled lists of
 * LibPayProductBean, the stamp list and the product list. Its setters return void, so unlike
 * DialogInfo's they do not chain.
 */
package com.cyvaza.libs.framework.interceptor.data;

import syvelio.interceptor.bean.LibPayProductBean;

import java.util.ArrayList;
import java.util.List;

/**********************************************************
 * 功能介绍：支付弹窗的数据类
 **********************************************************/
public class PayInfo extends BaseInfo<PayInfo> {

    /**
     * Titles and background strings stay null until set.
     */
    private String stampTitle;
    /**
     * Both lists start empty and the getters return them live; PayInfoParser fills them through
     * the getters.
     */
    private List<LibPayProductBean> stampList = new ArrayList<>();

    private String productsTitle;
    private List<LibPayProductBean> products = new ArrayList<>();

    private String backgroundUrl;
    private String backgroundColor;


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

    /**
     * Replaces the list, detaching any reference taken earlier from getProducts.
     */
    public void setProducts(List<LibPayProductBean> products) {
        this.products = products;
    }

    public List<LibPayProductBean> getStampList() {
        return stampList;
    }

    /**
     * Replaces the list, detaching any reference taken earlier from getStampList.
     */
    public void setStampList(List<LibPayProductBean> stampList) {
        this.stampList = stampList;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
