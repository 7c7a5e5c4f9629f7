package com.cyvaza.adventure.manager;

import com.cyvaza.adventure.bean.OnlookersDetailBean;

import syvelio.mage.paging.PageCounter;

/**
 * The responses of the task whose onlooker page is open (the page's list source), in the order
 * the server gives them.
 */
public class AdventureManager extends PageCounter<OnlookersDetailBean, Object> {

    private static final AdventureManager INSTANCE = new AdventureManager();

    public static AdventureManager getInstance() {
        return INSTANCE;
    }
}
