/*
 * Holds one loaded batch: a refreshing flag, a hasMore flag, the detail entries and the groups.
 */
package com.cyvaza.libs.im.subscribe.beans;

import java.util.ArrayList;

/**
 * Subscriber的bean
 */

public class SubscriberData {

    public boolean refreshing;
    public boolean hasMore;
    public ArrayList<SubscriberDetail> details;
    public ArrayList<SubscriberGroup> groups;

}
