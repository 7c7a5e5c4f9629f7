/*
 * One charm change entry; value holds a signed integer as text, which the list holder parses.
 */
package com.cyvaza.charm.bean;

/**
 * 魅力变动列表类
 */
public class CharmChangeListBean extends CharmChangeBean {

    public String changeId;

    /**
     * 魅力值
     */
    public String value;

    public String changeCode;

    /**
     * 理由
     */
    public String reason;

    /**
     * 日期
     */
    public String date;
}
