/*
 * Describes one service offered to a user, read from a JSON item or filled through setters, and
 * Serializable with plain String and int fields. The public constant is a fixed service marker
 * exposed to callers.
 */
package com.cyvaza.sdk.flash.framework.bean;

import syvelio.mage.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class FCUserServices implements Serializable{


    /**
     * 官方推荐
     */
    public static final String OFFICIAL_FLAG = "GFTJ";

    /**
     * 标识
     */
    private String serviceId;

    /**
     * 说明
     */
    private String desc;

    /**
     * 图标
     */
    private String serviceIcon;

    /**
     * 服务类型
     */
    private int type;


    /**
     * Leaves the three strings null and type 0 until the setters run.
     */
    public FCUserServices() {
    }

    /**
     * Reads serviceId, serviceIcon, desc and type by key through JsonUtils, each read independent
     * of the others; what a missing key yields depends on JsonUtils.
     */
    public FCUserServices(JSONObject dataItem) {

        serviceId = JsonUtils.getString("serviceId",dataItem);
        serviceIcon = JsonUtils.getString("serviceIcon",dataItem);
        desc = JsonUtils.getString("desc",dataItem);
        type = JsonUtils.getInt("type",dataItem);
    }

    //--------------------------------
    // Set Method
    //--------------------------------

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    //--------------------------------
    // Get Method
    //--------------------------------

    public String getDesc() {
        return desc;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getType() {
        return type;
    }
}
