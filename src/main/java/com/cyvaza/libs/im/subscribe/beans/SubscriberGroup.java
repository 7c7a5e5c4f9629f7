/*
 * Holds a key, a title and a list of SubscriberItem entries.
 */
package com.cyvaza.libs.im.subscribe.beans;

import java.util.ArrayList;

/**
 * Subscriber的bean
 */

public class SubscriberGroup {

    public String key;
    public String title;
    public ArrayList<SubscriberItem> items;

}
