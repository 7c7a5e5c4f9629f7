/*
 * Eagerly created singleton that holds one shared, mutable list of JYRequest entries, reached
 * through getInstance from any caller.
 */
package com.cyvaza.libs.framework.advert;

import com.cyvaza.libs.framework.request.params.JYRequest;

import java.util.ArrayList;

/**
 * 功能描述：广告调度役
 */
public class AdvertManager {

    /**
     * Public and unsynchronized, so callers that touch it from several threads must coordinate
     * their own access.
     */
    public ArrayList<JYRequest> entries = new ArrayList<>();

    private AdvertManager() {
    }

    private static AdvertManager instance = new AdvertManager();

    /**
     * Returns the one instance built when the class loads, so every caller shares the same entries
     * list.
     */
    public static AdvertManager getInstance() {
        return instance;
    }

}
