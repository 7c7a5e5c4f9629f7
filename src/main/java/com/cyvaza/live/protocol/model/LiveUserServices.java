package com.cyvaza.live.protocol.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 用户开通的一项服务（守护、心跳、超级钻石会员等）及其勋章图标；同一服务 id 视为同一服务
 */
public class LiveUserServices implements Serializable {

    private final String serviceId;
    private final String serviceIcon;
    private final int type;

    public LiveUserServices(JSONObject json) {
        serviceId = json.optString("serviceId");
        serviceIcon = json.optString("serviceIcon");
        type = json.optInt("type");
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LiveUserServices && serviceId.equals(((LiveUserServices) o).serviceId);
    }

    @Override
    public int hashCode() {
        return serviceId.hashCode();
    }
}
