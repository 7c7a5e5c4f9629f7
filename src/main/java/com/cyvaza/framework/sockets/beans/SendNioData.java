/*
 * Base for outgoing socket messages. Each instance gets a random UUID when it is created, and
 * equals uses that UUID for identity. Each instance also carries a fail policy, a persistence flag
 * and a retry counter. toJson builds a JSON object holding the subclass's cmd number plus whatever
 * putParams adds. build returns the same text, so a subclass that overrides toJson changes build
 * too.
 */
package com.cyvaza.framework.sockets.beans;

import syvelio.mage.utils.StringUtils;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SendNioData
 * 网络请求的基础类和基础协议
 */

public abstract class SendNioData implements Serializable {
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * 网络请求发送失败后的策略
     */
    public enum SendFailPolicy {
        /**
         * Retry
         */
        SEND_RETRY,

        /**
         * Not retry
         */
        NO_RETRY,

        ABANDOM
    }

    protected static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A fresh random id per instance, so two separately built messages with identical payloads are
     * not equal.
     */
    private String uuid = generateUuid();
    public SendFailPolicy failPolicy = SendFailPolicy.NO_RETRY;
    public boolean persistent = true;
    private int retryCount = 0;

    public static final String PARAM_NAME = "send_data_param";
    protected abstract int getCmd();
    protected abstract void putParams(JSONObject args) throws JSONException;
    public abstract String getMsgType();

    /**
     * Each call counts one attempt. It returns true only on the call that brings the count to
     * MAX_RETRY_COUNT. With 3, the first two calls return false, the third returns true, and a
     * fourth returns false again because the count is then 4.
     */
    public boolean isRetryLimitReached() {
        retryCount++;
        return retryCount == MAX_RETRY_COUNT;
    }

    public String toJson() {
        JSONObject params = new JSONObject();
        try {
            params.put("cmd", getCmd());
            // cmd is written first, so a subclass's putParams that writes "cmd" replaces it. Any
            // JSONException yields an empty string instead of partial JSON.
            putParams(params);
            return params.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The name the chat pages send the JSON under. */
    public String build() {
        return toJson();
    }

    @Override
    public boolean equals(Object o) {
        SendNioData data = (SendNioData) o;
        // Matches only when this message has a non-empty uuid equal to the other message's uuid.
        return !StringUtils.isEmpty(uuid) && uuid.equals(data.getUuid());
    }

    public String getUuid() {
        return uuid;
    }
}
