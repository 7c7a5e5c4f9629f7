/*
 * Weekly and monthly change texts for the charm change header.
 */
package com.cyvaza.charm.bean;

/**
 * 魅力变动头部类
 */
public class CharmChangeHeaderBean extends CharmChangeBean {

    public String weeklyChange;

    public String monthChange;


}
