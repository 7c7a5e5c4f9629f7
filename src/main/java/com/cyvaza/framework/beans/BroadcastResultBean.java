package com.cyvaza.framework.beans;

/**
 * What a receiver's background step makes of one broadcast: its action and the data it prepared
 * for the main-thread step.
 */
public class BroadcastResultBean {

    public String action;

    public Object data;
}
