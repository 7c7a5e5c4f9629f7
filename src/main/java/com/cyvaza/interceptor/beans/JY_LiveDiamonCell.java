package com.cyvaza.interceptor.beans;

import java.io.Serializable;

/**
 * 直播钻石充值拦截器里的一档钻石：名称和价格
 */
public class JY_LiveDiamonCell implements Serializable {

    public String name;

    public String price;
}
