/*
 * Holds a name, value and extra text. label starts empty, and start and end start at -1.
 */
package com.cyvaza.libs.im.subscribe.beans;

/**
 * Subscriber的消息详情的bean
 */

public class SubscriberItem {
    public String name;
    public String value;
    public String extra;
    public String label = "";
    public int start = -1;
    public int end = -1;
}
